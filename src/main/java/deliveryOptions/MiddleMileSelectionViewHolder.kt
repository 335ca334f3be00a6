/*
 * Sets up a header item that holds a sort icon, a title and a TabLayoutView. All three are
 * required, looked up by ID and wrapped in a MiddleMileHeaderBinding over a ConstraintLayout root.
 * Taps on the sort icon call onSortClick, and taps on the title's compound drawable call
 * onInfoIconClick. Unlike the option rows, the root itself gets no click listener.
 */
package deliveryOptions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.MiddleMileHeaderBinding
import app.ui.util.ViewUtils
import com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.TabLayoutView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.adapter.viewHolder.DeliveryOptionsViewHolder
import views.ViewFinder

class MiddleMileSelectionViewHolder(
    view: View,
    val onMiddleMileSelected: (Any?, Any?) -> Unit,
    val onSortClick: () -> Unit,
    val onInfoIconClick: () -> Any
) : DeliveryOptionsViewHolder(view) {

    val binding: MiddleMileHeaderBinding

    init {
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivMileSort = ViewFinder.findChildViewById(view, 2131296761) as ImageView?
            ?: throw missingView(2131296761)
        val tvChooseService = ViewFinder.findChildViewById(view, 2131297271) as TextView?
            ?: throw missingView(2131297271)
        val tabLayout = ViewFinder.findChildViewById(view, 2131297561) as TabLayoutView?
            ?: throw missingView(2131297561)
        // The cast comes after the three lookups, so a missing child is reported first. A root
        // that is not a ConstraintLayout throws ClassCastException here.
        binding = MiddleMileHeaderBinding(view as ConstraintLayout, ivMileSort, tvChooseService, tabLayout)

        ViewUtils.setOnSingleClickListener(ivMileSort) { onSortClick() }
        // Only the drawable area triggers onInfoIconClick, and its return value is discarded.
        ViewUtils.setOnDrawableClickListener(tvChooseService) {
            onInfoIconClick()
        }
    }
}
