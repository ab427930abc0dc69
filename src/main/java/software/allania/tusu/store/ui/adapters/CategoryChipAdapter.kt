/*
 * Shows category names as a row of checkable chips, with at most the chip equal to the selected
 * value checked. Tapping a chip stores its name as selected, rebinds every chip so the previous
 * one unchecks, then reports the name through onSelect.
 */
package software.allania.tusu.store.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import software.allania.tusu.store.databinding.ItemCategoryChipBinding

class CategoryChipAdapter(
    private val categories: List<String>,
    private var selected: String,
    private val onSelect: (String) -> Unit,
) : RecyclerView.Adapter<CategoryChipAdapter.VH>() {

    class VH(val binding: ItemCategoryChipBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemCategoryChipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val name = categories[position]
        val b = holder.binding
        b.chip.text = name
        // Matching is by string equality, so a selected value not found in categories leaves every
        // chip unchecked.
        b.chip.isChecked = name == selected
        b.chip.setOnClickListener {
            selected = name
            notifyDataSetChanged()
            onSelect(name)
        }
    }

    override fun getItemCount(): Int = categories.size
}
