/*
 * Holds a tappable option row with two images and two texts, all required children of a
 * ConstraintLayout root. They are looked up by ID and wrapped in a TwoImagesTwoTextsBinding, and a
 * missing one aborts construction with a NullPointerException that names the resource. The holder
 * also keeps a pixel spacing from resources and reports taps to onMileClick as adapter positions.
 */
package deliveryOptions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoImagesTwoTextsBinding
import app.ui.util.ViewUtils
import views.ViewFinder

class MileOptionViewHolder(view: View, val onMileClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
    val binding: TwoImagesTwoTextsBinding
    val spacing: Int

    init {
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val firstImage = ViewFinder.findChildViewById(view, 2131296757) as ImageView?
            ?: throw missingView(2131296757)
        val secondImage = ViewFinder.findChildViewById(view, 2131296778) as ImageView?
            ?: throw missingView(2131296778)
        val firstText = ViewFinder.findChildViewById(view, 2131297377) as TextView?
            ?: throw missingView(2131297377)
        val secondText = ViewFinder.findChildViewById(view, 2131297378) as TextView?
            ?: throw missingView(2131297378)

        val root = view as ConstraintLayout
        binding = TwoImagesTwoTextsBinding(root, firstImage, secondImage, firstText, secondText, 0)
        // getDimensionPixelSize scales and rounds to whole pixels, and a non-zero dimension never
        // gives 0.
        spacing = view.context.resources.getDimensionPixelSize(2131099862)
        // The position is read at tap time and can be RecyclerView.NO_POSITION (-1).
        ViewUtils.setOnSingleClickListener(root) { onMileClick(bindingAdapterPosition) }
    }

}
