package software.allania.tusu.store.data

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

import org.json.JSONArray

import software.allania.tusu.store.model.StoreApp

/**
 * The store catalog from the backend that [StoreConfig] picks. [refresh] blocks on the network:
 * callers run it off the main thread. The other calls read the last catalog fetched.
 */
object CatalogRepository {

    /** The category that stands for every app; CategoriesFragment selects it first. */
    const val ALL = "Tümü"

    @Volatile
    private var apps: List<StoreApp> = emptyList()

    /** Fetches the catalog; on failure the previous one stays. */
    fun refresh(): Result<List<StoreApp>> = runCatching {
        StoreConfig.ensureResolved()
        val conn = URL(StoreConfig.catalogUrl()).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.setRequestProperty("Accept", "application/json")
            val code = conn.responseCode
            if (code !in 200..299) throw IOException("HTTP $code")
            parse(conn.inputStream.bufferedReader().use { it.readText() })
        } finally {
            conn.disconnect()
        }
    }.onSuccess { apps = it }

    private fun parse(json: String): List<StoreApp> {
        val array = JSONArray(json)
        return List(array.length()) { i ->
            val o = array.getJSONObject(i)
            val file = o.optString("file")
            StoreApp(
                id = o.getString("id"),
                name = o.getString("name"),
                developer = o.getString("developer"),
                category = o.getString("category"),
                rating = o.getDouble("rating").toFloat(),
                downloadsLabel = o.getString("downloadsLabel"),
                sizeMb = o.getInt("sizeMb"),
                shortDescription = o.getString("shortDescription"),
                description = o.getString("description"),
                version = o.getString("version"),
                featured = o.optBoolean("featured"),
                colorHex = o.getString("colorHex"),
                packageName = o.optString("packageName"),
                downloadUrl = if (file.isBlank()) "" else StoreConfig.downloadUrl(file),
            )
        }
    }

    fun snapshot(): List<StoreApp> = apps

    fun all(): List<StoreApp> = apps

    fun featured(): List<StoreApp> = apps.filter { it.featured }

    /** [ALL] first, then the catalog's categories in the order they first appear. */
    fun categories(): List<String> = listOf(ALL) + apps.map { it.category }.distinct()

    fun byCategory(category: String): List<StoreApp> {
        if (category == ALL) return apps
        return apps.filter { it.category == category }
    }

    /** Apps whose name, developer, category or short description holds the query; blank: all. */
    fun search(query: String): List<StoreApp> {
        val q = query.trim().lowercase(Locale.ROOT)
        return apps.filter { app ->
            listOf(app.name, app.developer, app.category, app.shortDescription)
                .any { it.lowercase(Locale.ROOT).contains(q) }
        }
    }

    fun findById(id: String): StoreApp? = apps.firstOrNull { it.id == id }
}
