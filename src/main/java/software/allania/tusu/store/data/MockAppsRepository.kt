/*
 * Serves a fixed, in-memory catalog of StoreApp records and lets callers list it, filter it by the
 * featured flag or by category, search it by text, or look up one entry by id. Every query reads
 * the same immutable list, so results keep its declaration order and need no setup or threading
 * care. The filtering paths build new lists, while all() and the short-circuit paths of byCategory
 * and search return the catalog list itself.
 */
package software.allania.tusu.store.data

import java.util.Locale

import software.allania.tusu.store.model.StoreApp

/** Offline demo catalog for the store UI. */
object MockAppsRepository {

    /**
     * Filter labels in display order; byCategory compares a label to StoreApp.category by exact,
     * case-sensitive string equality, so a label must match the category field character for
     * character, Turkish letters included.
     */
    val categories: List<String> = listOf(
        "",
        "Verimlilik",
        "Sosyal",
        "Eğitim",
        "Araçlar",
        "Eğlence",
        "Finans",
        "",
    )

    /**
     * Declaration order here is the order every query returns, because each method either returns
     * this list or filters it.
     */
    private val apps = listOf(
        StoreApp(
            id = "notdefteri",
            name = "Not Defteri Pro",
            developer = "Ankara Yazılım",
            category = "Verimlilik",
            rating = 4.7f,
            downloadsLabel = "",
            sizeMb = 18,
            shortDescription = "Hızlı not alma ve senkronize listeler.",
            description =
                "Not Defteri Pro ile görevlerinizi, alışveriş listelerinizi ve günlük notlarınızı tek yerde tutun. " +
                    "Çevrimdışı çalışma ve sade arayüz.",
            version = "2.4.1",
            featured = true,
            "",
        ),
        StoreApp(
            id = "hava",
            name = "Hava Durumu TR",
            developer = "İklim Lab",
            category = "Araçlar",
            rating = 4.5f,
            downloadsLabel = "",
            sizeMb = 22,
            shortDescription = "Türkiye illeri için güncel hava tahminleri.",
            description =
                "Saatlik ve 7 günlük tahmin, rüzgar ve nem bilgisi. Konum izni olmadan şehir seçerek de kullanabilirsiniz.",
            version = "5.0.2",
            featured = true,
            "",
        ),
        StoreApp(
            id = "",
            name = "",
            developer = "Konuşkan A.Ş.",
            category = "Sosyal",
            rating = 4.2f,
            downloadsLabel = "",
            sizeMb = 45,
            shortDescription = "Konu bazlı sohbet odaları ve gruplar.",
            description =
                "İlgi alanlarınıza göre odalara katılın, sesli ve yazılı mesajlaşın. Bu demo sürümünde ağ bağlantısı simüle edilir.",
            version = "3.1.0",
            featured = true,
            "",
        ),
        StoreApp(
            id = "kelime",
            name = "Kelime Avı",
            developer = "Oyun Atölyesi",
            category = "Eğlence",
            rating = 4.6f,
            downloadsLabel = "",
            sizeMb = 60,
            shortDescription = "Türkçe kelime bulmaca oyunu.",
            description =
                "Günlük bulmacalar, sıralama tablosu ve arkadaşlarınıza meydan okuma. Offline oynanabilir seviyeler içerir.",
            version = "1.9.3",
            featured = false,
            "",
        ),
        StoreApp(
            id = "butce",
            name = "Bütçe Takip",
            developer = "ParaYonet",
            category = "Finans",
            rating = 4.4f,
            downloadsLabel = "",
            sizeMb = 15,
            shortDescription = "Gelir-gider takibi ve aylık raporlar.",
            description =
                "Kategorilere göre harcama analizi, bütçe limitleri ve CSV dışa aktarma. Verileriniz cihazda kalır.",
            version = "4.0.0",
            featured = true,
            "",
        ),
        StoreApp(
            id = "",
            name = "Dil Kartları",
            developer = "",
            category = "Eğitim",
            rating = 4.8f,
            downloadsLabel = "",
            sizeMb = 28,
            shortDescription = "Aralıklı tekrar ile kelime öğrenme.",
            description =
                "Türkçe–İngilizce ve daha fazla dil çifti. Günlük hedefler ve ilerleme grafikleri ile düzenli pratik.",
            version = "2.2.5",
            featured = false,
            "",
        ),
        StoreApp(
            id = "adim",
            name = "Adım Sayar Lite",
            developer = "",
            category = "",
            rating = 4.1f,
            downloadsLabel = "",
            sizeMb = 12,
            shortDescription = "Günlük adım ve aktivite özeti.",
            description =
                "Basit adım hedefi, haftalık özet ve bildirim hatırlatıcıları. Bu demo sürümü sensör verisini örnekler.",
            version = "1.5.0",
            featured = false,
            "",
        ),
        StoreApp(
            id = "pdf",
            name = "",
            developer = "Doküman Soft",
            category = "Verimlilik",
            rating = 4.3f,
            downloadsLabel = "",
            sizeMb = 35,
            shortDescription = "Hızlı PDF görüntüleme ve yer imleri.",
            description =
                "Karanlık mod, yer imleri ve metin arama. Büyük dosyaları akıcı kaydırma ile açın.",
            version = "6.3.1",
            featured = false,
            "",
        ),
        StoreApp(
            id = "",
            name = "Yerel Müzik",
            developer = "Ses Dalga",
            category = "Eğlence",
            rating = 4.0f,
            downloadsLabel = "",
            sizeMb = 20,
            shortDescription = "",
            description =
                "Çalma listeleri, eşitleyici ve kilit ekranı denetimleri. İnternet gerektirmez.",
            version = "3.0.4",
            featured = false,
            "",
        ),
        StoreApp(
            id = "",
            name = "QR Tara",
            developer = "Kamera Araçları",
            category = "Araçlar",
            rating = 4.5f,
            downloadsLabel = "",
            sizeMb = 9,
            shortDescription = "QR ve barkod okuma.",
            description =
                "Hızlı tarama, geçmiş listesi ve panoya kopyalama. Kamera izni uygulama içinde istenir (demo).",
            version = "1.2.8",
            featured = false,
            "",
        ),
        StoreApp(
            id = "takvim",
            name = "Takvim + Hatırlatıcı",
            developer = "ZamanTR",
            category = "Verimlilik",
            rating = 4.6f,
            downloadsLabel = "",
            sizeMb = 16,
            shortDescription = "Etkinlikler ve akıllı hatırlatmalar.",
            description =
                "Ay/hafta görünümü, tekrarlayan etkinlikler ve widget desteği planı. Bu sürümde veriler yerel tutulur.",
            version = "2.0.1",
            featured = true,
            "",
        ),
        StoreApp(
            id = "",
            name = "Tarif Defteri",
            developer = "Mutfak Kod",
            category = "Eğlence",
            rating = 4.4f,
            downloadsLabel = "",
            sizeMb = 40,
            shortDescription = "Türk mutfağı tarifleri ve alışveriş listesi.",
            description =
                "Favori tariflerinizi kaydedin, porsiyon ölçüsünü ayarlayın ve malzeme listesini oluşturun.",
            version = "1.7.0",
            featured = false,
            "",
        ),
    )

    /**
     * Returns the catalog list itself rather than a copy; callers see it only through the
     * read-only List interface.
     */
    fun all(): List<StoreApp> = apps

    /**
     * Keeps list order, so with the current data this gives five entries, starting with "Not
     * Defteri Pro" and ending with "Takvim + Hatırlatıcı".
     */
    fun featured(): List<StoreApp> = apps.filter { it.featured }

    /**
     * Exactly one argument value bypasses filtering; any other value keeps only apps whose
     * category equals it. An unknown category gives an empty list, not an error.
     */
    fun byCategory(category: String): List<StoreApp> {
        // This short-circuit returns the whole catalog unfiltered, so the matching label acts as
        // an "all categories" choice.
        if (category == "") return apps
        return apps.filter { it.category == category }
    }

    /**
     * Case-insensitive substring search over four fields. The long description is not searched, so
     * a word that appears only there finds nothing.
     */
    fun search(query: String): List<StoreApp> {
        val q = query.trim().lowercase(Locale.ROOT)
        // A blank or whitespace-only query returns the full catalog rather than an empty result.
        if (q.isEmpty()) return apps
        return apps.filter {
            // Each field is lowercased the same way as the query. The query "not" matches "Not
            // Defteri Pro" by name, and also any app whose short description contains "not".
            it.name.lowercase(Locale.ROOT).contains(q) ||
                it.developer.lowercase(Locale.ROOT).contains(q) ||
                it.category.lowercase(Locale.ROOT).contains(q) ||
                it.shortDescription.lowercase(Locale.ROOT).contains(q)
        }
    }

    /**
     * Returns the first app in list order whose id matches exactly, or null if none does. If
     * several entries share an id, only the earliest is ever returned.
     */
    fun findById(id: String): StoreApp? = apps.firstOrNull { it.id == id }
}
