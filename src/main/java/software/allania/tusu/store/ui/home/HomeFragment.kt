/*
 * Loads the store catalog on a single background thread and shows one of four screen states:
 * loading, empty, error or content. CatalogRepository.refresh runs on the worker thread, and its
 * result is posted back to the main thread. There it chooses the state and fills a horizontal
 * featured list and a vertical popular list from the repository. Both lists open the detail
 * activity for a tapped app's id. The binding exists only between onCreateView and onDestroyView.
 * The executor lasts until onDestroy, so posted callbacks check the binding before touching views.
 */
package software.allania.tusu.store.ui.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.concurrent.Executors
import software.allania.tusu.store.R
import software.allania.tusu.store.data.CatalogRepository
import software.allania.tusu.store.databinding.FragmentHomeBinding
import software.allania.tusu.store.ui.adapters.AppRowAdapter
import software.allania.tusu.store.ui.adapters.FeaturedAdapter
import software.allania.tusu.store.ui.detail.AppDetailActivity

/**
 * Catalog & featured apps. Catalog is loaded through [CatalogRepository];
 * loading, error and empty states are rendered distinctly. Featured apps are
 * shown in a horizontal list; tapping an app opens its detail view.
 */
class HomeFragment : Fragment() {

    /**
     * Non-null only while the view exists, so callbacks that can run after onDestroyView must test
     * this field rather than binding.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read after onDestroyView. Only use it from code known to run while the view is
     * alive.
     */
    private val binding get() = _binding!!

    /**
     * With one thread, repeated retry taps queue refreshes in order rather than running them at
     * once.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Bound to the main looper, so results posted from the worker thread can safely touch views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var featuredAdapter: FeaturedAdapter
    private lateinit var popularAdapter: AppRowAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both adapters start empty and are filled by submit after a successful load.
        featuredAdapter = FeaturedAdapter(emptyList()) { app -> openDetail(app.id) }
        binding.featuredList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.featuredList.adapter = featuredAdapter

        popularAdapter = AppRowAdapter(emptyList()) { app -> openDetail(app.id) }
        binding.popularList.layoutManager = LinearLayoutManager(requireContext())
        binding.popularList.adapter = popularAdapter
        // Nested scrolling is turned off for this list.
        binding.popularList.isNestedScrollingEnabled = false

        // Retry reruns the whole load, so the screen goes back through the loading state.
        binding.btnRetry.setOnClickListener { loadCatalog() }

        // Runs each time a view is created, so a recreated view fetches the catalog again.
        loadCatalog()
    }

    /** Fetch the catalog off the main thread and render the proper state. */
    private fun loadCatalog() {
        // Loading state.
        showLoading()

        executor.execute {
            // Executes on the worker thread. Failures carried in the returned result are handled
            // by onFailure below.
            val result = CatalogRepository.refresh()
            mainHandler.post {
                // The view may have been destroyed while the refresh ran. Without this check,
                // binding would throw.
                if (_binding == null || !isAdded) return@post
                result.fold(
                    onSuccess = { apps ->
                        if (apps.isEmpty()) {
                            // A successful but empty catalog shows the empty message with a retry
                            // button, not the content view.
                            showEmpty()
                        } else {
                            showContent()
                            // The lists are filled from repository accessors rather than from
                            // apps, so the featured list shows whatever featured() returns.
                            featuredAdapter.submit(CatalogRepository.featured())
                            popularAdapter.submit(CatalogRepository.all())
                        }
                    },
                    onFailure = { error ->
                        val message = error.message
                            ?: "bilinmeyen hata"
                        showError(message)
                    }
                )
            }
        }
    }

    private fun showLoading() {
        binding.contentScroll.visibility = View.GONE
        binding.stateContainer.visibility = View.VISIBLE
        binding.loadingProgress.visibility = View.VISIBLE
        binding.btnRetry.visibility = View.GONE
        binding.stateMessage.text = getString(R.string.catalog_loading)
    }

    private fun showEmpty() {
        binding.contentScroll.visibility = View.GONE
        binding.stateContainer.visibility = View.VISIBLE
        binding.loadingProgress.visibility = View.GONE
        binding.btnRetry.visibility = View.VISIBLE
        binding.stateMessage.text = getString(R.string.catalog_empty)
    }

    private fun showError(message: String) {
        binding.contentScroll.visibility = View.GONE
        binding.stateContainer.visibility = View.VISIBLE
        binding.loadingProgress.visibility = View.GONE
        binding.btnRetry.visibility = View.VISIBLE
        // The message is inserted as the format argument of catalog_error. A fallback text is used
        // when the exception has no message.
        binding.stateMessage.text = getString(R.string.catalog_error, message)
    }

    /**
     * The spinner, retry button and message are left unchanged because their whole container is
     * hidden.
     */
    private fun showContent() {
        binding.stateContainer.visibility = View.GONE
        binding.contentScroll.visibility = View.VISIBLE
    }

    private fun openDetail(appId: String) {
        startActivity(AppDetailActivity.intent(requireContext(), appId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view go and makes pending posted callbacks skip
        // their UI work.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shut down only when the fragment is destroyed, since the executor is shared by every
        // view this fragment creates.
        executor.shutdown()
    }
}
