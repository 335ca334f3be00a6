/*
 * Binds a clickable option row whose root must be a ConstraintLayout. The icon and three texts are
 * looked up by ID, and any absent one aborts construction with a NullPointerException that names
 * its resource. The found views go into a ConstraintImageThreeTextsBinding, and taps on the root
 * report the current adapter position to onMiddleMileClick.
 */
package deliveryOptions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintImageThreeTextsBinding
import app.ui.util.ViewUtils
import views.ViewFinder

class MiddleMileOptionViewHolder(view: View, val onMiddleMileClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
    val binding: ConstraintImageThreeTextsBinding

    init {
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // If a view is found under an ID but has another widget type, the cast throws
        // ClassCastException instead of the NullPointerException.
        val icon = ViewFinder.findChildViewById(view, 2131296753) as ImageView?
            ?: throw missingView(2131296753)
        val firstText = ViewFinder.findChildViewById(view, 2131297292) as TextView?
            ?: throw missingView(2131297292)
        val secondText = ViewFinder.findChildViewById(view, 2131297437) as TextView?
            ?: throw missingView(2131297437)
        ViewFinder.findChildViewById(view, 2131297438) as TextView?
            ?: throw missingView(2131297438)
        val thirdText = ViewFinder.findChildViewById(view, 2131297497) as TextView?
            ?: throw missingView(2131297497)
        ViewFinder.findChildViewById<View>(view, 2131297542)
            ?: throw missingView(2131297542)

        // This cast runs after the lookups, so a missing child is reported before a root of the
        // wrong type.
        val root = view as ConstraintLayout
        binding = ConstraintImageThreeTextsBinding(root, icon, firstText, secondText, thirdText, 0)
        // The position is read at tap time and is RecyclerView.NO_POSITION (-1) when the holder is
        // unbound. The callback receives it as is.
        ViewUtils.setOnSingleClickListener(root) { onMiddleMileClick(bindingAdapterPosition) }
    }

}
