/*
 * Runs MainActivity against a StoreBackend and checks each tab's screen: Home's featured and
 * popular lists and the detail screen a tap opens, the empty and error states with their retry
 * button, search filtering as the text changes, and category chips filtering the list. Helpers
 * start the activity on a chosen tab and read views, while waitUntil covers the background catalog
 * load and RecyclerView layout. A test that never calls serve has no server, which is how the
 * failure path is reached.
 */
package software.allania.tusu.store.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import software.allania.tusu.store.DEFAULT_DATA
import software.allania.tusu.store.R
import software.allania.tusu.store.dataFolder
import software.allania.tusu.store.ui.detail.AppDetailActivity
import software.allania.tusu.store.waitUntil
import storebackend.StoreBackend

@RunWith(RobolectricTestRunner::class)
class CatalogScreensTest {

    /**
     * Null until serve is called; stopBackend skips it then, and the failure test serves only just
     * before its retry.
     */
    private var backend: StoreBackend? = null

    private fun serve(data: Path) {
        backend = StoreBackend(data).also { it.start() }
    }

    @After
    fun stopBackend() {
        backend?.stop()
    }

    /**
     * setup() takes the activity through resume, so onCreate has already shown HomeFragment;
     * selecting another tab replaces it, and idling the main looper lets that transaction commit.
     */
    private fun start(tab: Int = R.id.nav_home): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = tab
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.list(id: Int) = findViewById<RecyclerView>(id)!!

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * A view holder exists only after RecyclerView lays out, which can trail the adapter's item
     * count, so this waits for the holder at the position instead of reading it at once.
     */
    private fun RecyclerView.itemView(position: Int): View {
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the name on each item in adapter order, waiting for each position's holder in turn.
     */
    private fun RecyclerView.names() = List(adapter!!.itemCount) {
        itemView(it).findViewById<TextView>(R.id.textName)!!.text.toString()
    }

    @Test
    fun homeShowsFeaturedAndPopularAndATapOpensTheDetail() {
        serve(DEFAULT_DATA)
        val activity = start()
        // contentScroll turning visible marks a loaded catalog, and the state container is then
        // hidden.
        waitUntil { activity.findViewById<View>(R.id.contentScroll)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.stateContainer)!!.visibility)
        val featured = activity.list(R.id.featuredList)
        // Home shows two featured items and all five apps as popular, first featured item being
        // the one with the title checked next.
        assertEquals(2, featured.adapter!!.itemCount)
        assertEquals("Günlük Notlar", featured.itemView(0).findViewById<TextView>(R.id.textTitle)!!.text.toString())
        val popular = activity.list(R.id.popularList)
        assertEquals(5, popular.adapter!!.itemCount)

        // Robolectric records started activities without launching them, so the intent is taken
        // from the shadow and a new AppDetailActivity is built from it; position 1 is expected to
        // be the app the assertions describe.
        popular.itemView(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        val detail = Robolectric.buildActivity(AppDetailActivity::class.java, opened).setup().get()
        fun field(id: Int) = detail.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Şehir Hava", field(R.id.textName))
        assertEquals("Bulut Lab", field(R.id.textDeveloper))
        assertEquals("Araçlar", field(R.id.textCategory))
        assertEquals("Sürüm 2.1.3", field(R.id.textVersion))
        assertEquals("9 MB", field(R.id.textSize))
        assertEquals("Saatlik ve haftalık tahmin, rüzgar ve nem; konum izni istemez.", field(R.id.textFullDesc))
        // The icon letter is the first character of the app's name.
        assertEquals("Ş", field(R.id.iconLetter))
    }

    @Test
    fun emptyCatalogShowsTheEmptyStatesWithRetry() {
        // An empty array is a valid catalog, so the home shows the empty message rather than an
        // error, and retry is still offered.
        serve(dataFolder("[]"))
        val activity = start()
        waitUntil { activity.text(R.id.stateMessage) == activity.getString(R.string.catalog_empty) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnRetry)!!.visibility)

        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.nav_categories
        // The categories screen is ready once its chip list has an adapter; with no apps its empty
        // view is shown.
        waitUntil { activity.findViewById<RecyclerView>(R.id.categoryChips)?.adapter != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView)!!.visibility)
    }

    @Test
    fun failureShowsTheErrorAndRetryLoadsOnceTheBackendIsBack() {
        // No backend is serving yet, so the first load fails and the error text appears with the
        // retry button.
        val activity = start()
        waitUntil { activity.findViewById<View>(R.id.btnRetry)!!.visibility == View.VISIBLE }
        assertTrue(activity.text(R.id.stateMessage).startsWith("Katalog yüklenemedi: "))

        // The backend starts only now, so a successful load after the click can only come from
        // retry fetching again.
        serve(DEFAULT_DATA)
        activity.findViewById<View>(R.id.btnRetry)!!.performClick()
        waitUntil { activity.findViewById<View>(R.id.contentScroll)!!.visibility == View.VISIBLE }
        assertEquals(5, activity.list(R.id.popularList).adapter!!.itemCount)
    }

    @Test
    fun searchFiltersAsTheUserTypes() {
        serve(DEFAULT_DATA)
        val activity = start(R.id.nav_search)
        val results = activity.list(R.id.resultsList)
        waitUntil { results.adapter!!.itemCount == 5 }
        val input = activity.findViewById<TextView>(R.id.searchInput)!!

        // The query is matched without regard to case: the upper-case developer name still finds
        // the two apps it belongs to.
        input.text = "BULUT" // developer, any case
        assertEquals(listOf("Şehir Hava", "Hesap Makinesi"), results.names())
        input.text = "finans" // category
        assertEquals(listOf("Harcama Defteri"), results.names())
        input.text = "bulmaca" // short description
        assertEquals(listOf("Kelime Oyunu"), results.names())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyView)!!.visibility)
        // A query matching nothing leaves the adapter empty and makes the empty view visible,
        // where the earlier matches kept it gone.
        input.text = "yokböyle"
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView)!!.visibility)
    }

    @Test
    fun aCategoryChipFiltersTheList() {
        serve(DEFAULT_DATA)
        val activity = start(R.id.nav_categories)
        val chips = activity.list(R.id.categoryChips)
        // Five chips: the all-apps chip first, then the four categories in first-appearance order,
        // as CatalogRepositoryTest also expects.
        waitUntil { chips.adapter?.itemCount == 5 }
        val chip0 = chips.itemView(0).findViewById<Chip>(R.id.chip)!!
        assertEquals("Tümü", chip0.text.toString())
        assertTrue(chip0.isChecked)
        assertEquals(5, activity.list(R.id.appList).adapter!!.itemCount)

        // Chip 2 is the second category after the all-apps chip; its click filters the list, which
        // is checked at once, while the chips' checked states are waited for rather than asserted
        // immediately.
        val tools = chips.itemView(2).findViewById<Chip>(R.id.chip)!!
        assertEquals("Araçlar", tools.text.toString())
        tools.performClick()
        assertEquals(listOf("Şehir Hava", "Hesap Makinesi"), activity.list(R.id.appList).names())
        waitUntil { tools.isChecked && !chips.itemView(0).findViewById<Chip>(R.id.chip)!!.isChecked }
    }
}
