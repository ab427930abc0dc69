/*
 * Binds StoreApp entries to featured cards with title, short description and rating. Each card
 * sits over a diagonal gradient that runs from the app's color to a darker shade of it. submit
 * replaces the list and redraws all cards, and a tap on a card passes its StoreApp to onClick.
 */
package software.allania.tusu.store.ui.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import software.allania.tusu.store.databinding.ItemFeaturedCardBinding
import software.allania.tusu.store.model.StoreApp

class FeaturedAdapter(
    private var items: List<StoreApp>,
    private val onClick: (StoreApp) -> Unit,
) : RecyclerView.Adapter<FeaturedAdapter.VH>() {

    class VH(val binding: ItemFeaturedCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemFeaturedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val app = items[position]
        val b = holder.binding
        b.textTitle.text = app.name
        b.textSubtitle.text = app.shortDescription
        b.textRating.text = "${app.rating} ★"

        // The gradient runs from top-left to bottom-right, starting at colorHex and ending at the
        // same color darkened. colorHex is parsed once for each stop.
        val bg = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(Color.parseColor(app.colorHex), darken(Color.parseColor(app.colorHex))),
        )
        bg.cornerRadius = 28f
        b.cardBg.background = bg

        b.root.setOnClickListener { onClick(app) }
    }

    override fun getItemCount(): Int = items.size

    fun submit(newItems: List<StoreApp>) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Scales each RGB channel by 0.65 and truncates, keeping alpha. For example, red 255, green
     * 128, blue 64 becomes 165, 83, 41 with the same alpha.
     */
    private fun darken(color: Int): Int {
        val factor = 0.65f
        val a = Color.alpha(color)
        val r = (Color.red(color) * factor).toInt()
        val g = (Color.green(color) * factor).toInt()
        val b = (Color.blue(color) * factor).toInt()
        return Color.argb(a, r, g, b)
    }
}
