/*
 * Finds the icon and text views once per holder, so binding a row later needs no lookups.
 */
package app.prohibited.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintImageTextBinding
import com.elmelix.meestcreateparcel.R

/** One prohibited item row (item_prohibited_goods): its icon and description. */
class ProhibitedGoodsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The root view must be a ConstraintLayout, or the cast throws.
     */
    val binding = ConstraintImageTextBinding(
        view as ConstraintLayout,
        view.findViewById<ImageView>(R.id.icon),
        view.findViewById<TextView>(R.id.text),
        0
    )
}
