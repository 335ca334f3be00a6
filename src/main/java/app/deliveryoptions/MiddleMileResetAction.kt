/*
 * Undoes the temporary state of the middle-mile animation: it shows the delivery list fully
 * opaque, hides the middle-mile list, lifts layout suppression on both lists, restores the given
 * item animators and resets the tab layout.
 */
package app.deliveryoptions

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meestcreateparcel.presentation.customView.deliveryOptions.TabLayoutView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsFragment
import app.binding.DeliveryOptionsBinding
import app.ui.util.hide
import kotlin.Unit

class MiddleMileResetAction(
    val binding: DeliveryOptionsBinding,
    val container: ViewGroup,
    val fragment: DeliveryOptionsFragment,
    val oldAnimator: RecyclerView.ItemAnimator?,
    val newAnimator: RecyclerView.ItemAnimator?,
    val tabLayout: TabLayoutView,
) : () -> Unit {
    override fun invoke() {
        binding.rvDeliveryOptions.alpha = 1f
        binding.rvMiddleMiles.hide()
        // The overlay is removed while the fragment still holds it; clearing the field first would
        // leave it attached with no reference.
        container.removeView(fragment.animatedItemsContainer)
        binding.rvMiddleMiles.suppressLayout(false)
        binding.rvDeliveryOptions.suppressLayout(false)
        binding.rvMiddleMiles.itemAnimator = oldAnimator
        binding.rvDeliveryOptions.itemAnimator = newAnimator
        tabLayout.resetTabLayout()
        fragment.animatedItemsContainer = null
    }
}
