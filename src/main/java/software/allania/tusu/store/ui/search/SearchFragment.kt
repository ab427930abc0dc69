/*
 * Lists catalog apps matching the text in a search field, refiltering on every edit through
 * CatalogRepository.search. If the repository snapshot is empty when the view is created, one
 * refresh runs on a background thread. Afterwards the current input is filtered, and any error
 * text is put into the empty view. Otherwise an empty query is filtered at once. The binding is
 * valid only between onCreateView and onDestroyView, and the posted callback checks it first.
 */
package software.allania.tusu.store.ui.search

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.concurrent.Executors
import software.allania.tusu.store.R
import software.allania.tusu.store.data.CatalogRepository
import software.allania.tusu.store.databinding.FragmentSearchBinding
import software.allania.tusu.store.ui.adapters.AppRowAdapter
import software.allania.tusu.store.ui.detail.AppDetailActivity

/**
 * Filterable catalog list. Backed by [CatalogRepository];
 * if the catalog is still empty, a refresh is triggered.
 */
class SearchFragment : Fragment() {

    /**
     * Null outside the view's lifetime, and the refresh callback relies on this.
     */
    private var _binding: FragmentSearchBinding? = null
    private val binding get() = _binding!!
    private lateinit var adapter: AppRowAdapter

    /**
     * Used only for the single refresh started when the snapshot is empty.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tapped row opens the detail activity for that app's id.
        adapter = AppRowAdapter(emptyList()) { app ->
            startActivity(AppDetailActivity.intent(requireContext(), app.id))
        }
        binding.resultsList.layoutManager = LinearLayoutManager(requireContext())
        binding.resultsList.adapter = adapter

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Filtering runs synchronously on the main thread after each edit, and a null
                // Editable is treated as an empty query.
                applyFilter(s?.toString().orEmpty())
            }
        })

        // Populate from the repository, refreshing if it is empty.
        if (CatalogRepository.snapshot().isEmpty()) {
            executor.execute {
                // Runs off the main thread. The result is only inspected once it is back on the
                // main thread.
                val result = CatalogRepository.refresh()
                mainHandler.post {
                    // The user may have typed while the refresh ran, so the current input is
                    // filtered, not an empty query. A failed refresh shows its error in the empty
                    // view.
                    if (_binding != null && isAdded) {
                        applyFilter(binding.searchInput.text?.toString().orEmpty())
                        // Only the message text changes here, and applyFilter has already set
                        // visibility. The error is therefore seen only when the filter found no
                        // results.
                        result.exceptionOrNull()?.let { error ->
                            binding.emptyView.text = getString(R.string.catalog_error, error.message ?: "bilinmeyen hata")
                        }
                    }
                }
            }
        } else {
            // The catalog is already present, so no background work is needed.
            applyFilter("")
        }
    }

    /**
     * Reads binding, so callers must make sure the view exists. For example, a query with no
     * matches gives an empty result list, which makes emptyView visible.
     */
    private fun applyFilter(query: String) {
        val results = CatalogRepository.search(query)
        adapter.submit(results)
        binding.emptyView.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the posted refresh callback sees null and does nothing.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the executor's thread once the fragment itself is gone.
        executor.shutdown()
    }
}
