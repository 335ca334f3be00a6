/*
 * When the date picker closes, finds the SelectableField tagged with updateFieldId in the receiver
 * info view and resets it with updateState(null, false).
 */
package app.receiverdetails

import android.content.DialogInterface
import app.binding.ParcelReceiverBinding
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment

class ReceiverDismissListener(
    private val fragment: ReceiverDetailsFragment,
    private val updateFieldId: String
) : DialogInterface.OnDismissListener {
    /**
     * A view with this tag must exist, since the lookup result is used without a null check.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        (fragment.binding as ParcelReceiverBinding).receiverInfo
            .findViewWithTag<SelectableField>(updateFieldId)
            .updateState(null, false)
    }
}
