/*
 * A two-argument callback that, by caseId, either shows an info tooltip beside an icon or puts the
 * content of a chosen SelectableDataUi into the courier details view. Any caseId other than 0
 * takes the second path.
 */
package app.receiverdetails

import app.binding.ParcelReceiverBinding
import android.view.View
import tooltip.showInfoTooltip
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment

class ReceiverSelectionHandler(
    private val fragment: ReceiverDetailsFragment,
    private val caseId: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(arg1: Any?, arg2: Any?) {
        when (caseId) {
            0 -> {
                // Case 0 expects a View and a String; other types make the casts throw.
                val infoIcon = arg1 as View
                val tipText = arg2 as String
                // Shows the tip text next to the info icon
                showInfoTooltip(fragment.requireContext(), tipText, infoIcon)
            }
            else -> {
                arg1 as SelectionType
                (fragment.binding as ParcelReceiverBinding).courierDetails.setSelectedContent(
                    (arg2 as SelectableDataUi).content
                )
            }
        }
    }
}
