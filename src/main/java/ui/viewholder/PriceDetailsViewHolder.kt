/*
 * Wraps one price row's views in a binding built by hand when the holder is created.
 */
package ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintTwoTextsKindBinding
import com.elmelix.meestcreateparcel.R
import views.ViewFinder

/** One price row of a parcel's price details (layout constraint_two_texts_kind): textA the price, textB its title. */
class PriceDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The row's root must be a ConstraintLayout; a missing tvCost or tv_title throws at once with
     * its resource name, so a broken layout fails when the holder is created rather than on the
     * first bind.
     */
    val binding: ConstraintTwoTextsKindBinding = ConstraintTwoTextsKindBinding(
        view as ConstraintLayout,
        ViewFinder.findChildViewById<TextView>(view, R.id.tvCost)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCost)),
        ViewFinder.findChildViewById<TextView>(view, R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title)),
        0
    )
}
