/*
 * Starts MainActivity with no backend and checks that HomeFragment is shown first, that each
 * bottom-navigation item puts its own fragment into the container, and that starting the activity
 * bound StoreConfig and registered one network callback.
 */
package software.allania.tusu.store.ui

import android.content.Context
import android.net.ConnectivityManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import software.allania.tusu.store.R
import software.allania.tusu.store.data.StoreConfig
import software.allania.tusu.store.ui.categories.CategoriesFragment
import software.allania.tusu.store.ui.home.HomeFragment
import software.allania.tusu.store.ui.search.SearchFragment
import software.allania.tusu.store.waitUntil

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsHomeAndEachTabItsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!
        // Reads whichever fragment fills the container now; replace transactions commit
        // asynchronously, which is why each selection below is followed by waitUntil.
        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

        // The first fragment is already in place once setup() returns, so no wait is needed here.
        assertTrue(shown() is HomeFragment)
        nav.selectedItemId = R.id.nav_search
        waitUntil { shown() is SearchFragment }
        nav.selectedItemId = R.id.nav_categories
        waitUntil { shown() is CategoriesFragment }
        nav.selectedItemId = R.id.nav_home
        waitUntil { shown() is HomeFragment }

        // The start bound StoreConfig (unbound it keeps the default URL) and started the monitor.
        assertEquals("https://${StoreConfig.PUBLIC_HOST}${StoreConfig.BASE_PATH}", StoreConfig.refreshFromNetwork())
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Exactly one callback is registered, so starting the activity started the monitor once.
        assertEquals(1, shadowOf(cm).networkCallbacks.size)
    }
}
