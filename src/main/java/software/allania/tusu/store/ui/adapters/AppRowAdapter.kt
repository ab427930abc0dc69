/*
 * Renders a list of StoreApp entries as clickable rows showing name, developer, a combined rating,
 * downloads and size line, category, and a rounded colored tile holding the name's initial. submit
 * swaps the held list and redraws every row. Each row's click hands its StoreApp to the callback
 * given at construction.
 */
package software.allania.tusu.store.ui.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import software.allania.tusu.store.databinding.ItemAppRowBinding
import software.allania.tusu.store.model.StoreApp

class AppRowAdapter(
    private var items: List<StoreApp>,
    private val onClick: (StoreApp) -> Unit,
) : RecyclerView.Adapter<AppRowAdapter.VH>() {

    class VH(val binding: ItemAppRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemAppRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val app = items[position]
        val b = holder.binding
        b.textName.text = app.name
        b.textDeveloper.text = app.developer
        // Example: rating 4.5, downloadsLabel "1M" and sizeMb 12 give "4.5 ★ · 1M · 12 MB".
        b.textMeta.text = "${app.rating} ★ · ${app.downloadsLabel} · ${app.sizeMb} MB"
        b.textCategory.text = app.category
        // An empty name has no first character, so the tile shows "?".
        b.iconLetter.text = app.name.firstOrNull()?.uppercase() ?: "?"

        // A new drawable is built on each bind from colorHex, which Color.parseColor must be able
        // to read or it throws.
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 24f
            setColor(Color.parseColor(app.colorHex))
        }
        b.iconBg.background = bg

        b.root.setOnClickListener { onClick(app) }
    }

    override fun getItemCount(): Int = items.size

    fun submit(newItems: List<StoreApp>) {
        items = newItems
        // Every row is redrawn because no per-item difference is computed.
        notifyDataSetChanged()
    }
}
