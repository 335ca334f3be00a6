/*
 * Holds the two-text row binding for a price item, and sets the inter_bold font on textA once,
 * when the holder is created.
 */
package price

import app.binding.ConstraintTwoTextsKindBinding

import androidx.core.content.res.ResourcesCompat as FontLoader
import com.elmelix.meestcreateparcel.R

import androidx.recyclerview.widget.RecyclerView

class PriceViewHolder(
    val binding: ConstraintTwoTextsKindBinding,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val font = FontLoader.getFont(binding.root.context, R.font.inter_bold)
        binding.textA.typeface = font
    }
}
