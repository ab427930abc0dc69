/*
 * Shows category chips above a vertical list of the apps in the chosen category, and a tapped app
 * opens the detail screen. When the CatalogRepository snapshot already has data, the view binds
 * straight from it. Otherwise refresh runs on a single background thread and bindCatalog is posted
 * back to the main thread. The chosen category lives in a fragment field, so it outlasts view
 * destruction and is reapplied on the next bind.
 */
package software.allania.tusu.store.ui.categories

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.concurrent.Executors
import software.allania.tusu.store.data.CatalogRepository
import software.allania.tusu.store.databinding.FragmentCategoriesBinding
import software.allania.tusu.store.ui.adapters.AppRowAdapter
import software.allania.tusu.store.ui.adapters.CategoryChipAdapter
import software.allania.tusu.store.ui.detail.AppDetailActivity

class CategoriesFragment : Fragment() {

    private var _binding: FragmentCategoriesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. For this reason the background
     * callback checks _binding directly.
     */
    private val binding get() = _binding!!

    private lateinit var appAdapter: AppRowAdapter
    /**
     * Starts at CatalogRepository.ALL and is replaced whenever a chip is tapped.
     */
    private var selectedCategory = CatalogRepository.ALL
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appAdapter = AppRowAdapter(emptyList()) { app ->
            startActivity(AppDetailActivity.intent(requireContext(), app.id))
        }
        binding.appList.layoutManager = LinearLayoutManager(requireContext())
        binding.appList.adapter = appAdapter

        binding.categoryChips.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // Load the catalog in the background when nothing is cached yet, then bind on the main thread
        if (CatalogRepository.snapshot().isEmpty()) {
            executor.execute {
                CatalogRepository.refresh()
                mainHandler.post {
                    // The view may have been destroyed or the fragment detached while refresh ran,
                    // so binding happens only when both conditions still hold.
                    if (_binding != null && isAdded) bindCatalog()
                }
            }
        } else {
            bindCatalog()
        }
    }

    private fun bindCatalog() {
        // A new chip adapter is built on every bind and seeded with the stored category, so the
        // matching chip starts checked.
        binding.categoryChips.adapter = CategoryChipAdapter(
            categories = CatalogRepository.categories(),
            selected = selectedCategory,
        ) { category ->
            selectedCategory = category
            val apps = CatalogRepository.byCategory(category)
            appAdapter.submit(apps)
            binding.emptyView.visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
        }
        val apps = CatalogRepository.byCategory(selectedCategory)
        appAdapter.submit(apps)
        // An empty category shows emptyView instead of a blank list.
        binding.emptyView.visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the executor from accepting new work, though a queued or running refresh still
        // finishes. Its posted bind is then skipped by the _binding check.
        executor.shutdown()
    }
}
