/*
 * Hosts the store's three tabs. onCreate binds StoreConfig and starts NetworkChangeMonitor with
 * the application context, inflates the layout, and maps each bottom-navigation item to a new
 * fragment that replaces the one in fragmentContainer; any item id other than search or categories
 * falls back to HomeFragment.
 */
package software.allania.tusu.store.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import software.allania.tusu.store.R
import software.allania.tusu.store.data.NetworkChangeMonitor
import software.allania.tusu.store.data.StoreConfig
import software.allania.tusu.store.databinding.ActivityMainBinding
import software.allania.tusu.store.ui.categories.CategoriesFragment
import software.allania.tusu.store.ui.home.HomeFragment
import software.allania.tusu.store.ui.search.SearchFragment

/** Launcher: Home, Search and Categories behind the bottom navigation. */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both get the application context rather than this activity, and both are set up before
        // any fragment is created or shown.
        StoreConfig.bind(applicationContext)
        NetworkChangeMonitor.start(applicationContext)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bottomNav.setOnItemSelectedListener { item ->
            show(
                when (item.itemId) {
                    R.id.nav_search -> SearchFragment()
                    R.id.nav_categories -> CategoriesFragment()
                    else -> HomeFragment()
                }
            )
            // Returning true lets the navigation view mark the tapped item as selected.
            true
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment that
        // was shown, and replacing it here would discard that.
        if (savedInstanceState == null) show(HomeFragment())
    }

    /**
     * Every tap builds a new fragment and replace drops the previous one, so a tab's state is not
     * kept across switches; commit is asynchronous, so the new fragment appears on a later
     * main-looper pass.
     */
    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }
}
