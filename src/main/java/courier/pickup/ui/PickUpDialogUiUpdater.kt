/*
 * Applies values from the view model to the pick-up dialog's views, and action fixes both the
 * branch and the type that value must have. Branch 0 takes a title and description pair, 1 and 2
 * take date and time lists, 3 the selected time index, 4 the chosen transition, and 5 and above
 * visibility flags. A value of the wrong type throws ClassCastException, and the !! on binding,
 * index and model throw on null.
 */
package courier.pickup.ui

import android.view.View
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotDateUi
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi
import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.CourierPickUpDialog
import databinding.PickUpBinding

/** Observer callbacks of [CourierPickUpDialog]; [action] selects which one this instance runs. */
class PickUpDialogUiUpdater(
    val dialog: CourierPickUpDialog,
    val action: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val pair = value as Pair<*, *>
                (dialog.binding!! as PickUpBinding).tvTitlePickUp.text = pair.first as CharSequence?
                (dialog.binding!! as PickUpBinding).tvDescriptionPickUp.text = pair.second as CharSequence?
            }
            1 -> {
                val list = value as List<SlotDateUi>
                dialog.dateAdapter.submitList(list)
                // A full rebind follows submitList, so every row is redrawn whatever the list diff
                // finds.
                dialog.dateAdapter.notifyDataSetChanged()
            }
            2 -> {
                val list = value as List<SlotTimeUi>
                dialog.timeAdapter.submitList(list)
                dialog.timeAdapter.notifyDataSetChanged()
            }
            3 -> {
                val index = value as Int?
                dialog.timeAdapter.selectedIndex = index!!
            }
            4 -> {
                val model = value as CallCourierTransitionModel?
                dialog.onCourierTimeSelected?.invoke(model!!)
                dialog.dismissDialog()
            }
            5 -> {
                val visible = value as Boolean
                (dialog.binding!! as PickUpBinding).tvDpdTips.visibility = if (visible) View.VISIBLE else View.GONE
            }
            else -> {
                // One flag shows or hides the title and description together.
                val visible = value as Boolean
                (dialog.binding!! as PickUpBinding).tvTitlePickUp.visibility = if (visible) View.VISIBLE else View.GONE
                (dialog.binding!! as PickUpBinding).tvDescriptionPickUp.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }
}
