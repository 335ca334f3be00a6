/*
 * Applies street search events to the sender details fragment's delivery details views. Mode 0
 * writes the text into the address search, and any other mode clears the address field's error.
 */
package app.createparcel.senderdetails

import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsView
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetEntryType
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetTransitionModel

class StreetSearchCallback(
    val transitionModel: SearchStreetTransitionModel,
    val fragment: SenderDetailsFragment,
    val mode: Int,
) : Function1<String?, Unit> {
    override fun invoke(text: String?) {
        // Courier entry works on the first delivery details view, any other entry on the second one
        val input: CourierDeliveryDetailsView = when (transitionModel.streetSearchEntryType) {
            // The binding is dereferenced with !!, so the callback throws if the fragment's
            // binding is null when it runs.
            SearchStreetEntryType.COURIER -> fragment.binding!!.courierDetails
            else -> fragment.binding!!.secondCourierDetails
        }
        when (mode) {
            // A null text becomes an empty search string.
            0 -> input.setAddressSearch(text.orEmpty())
            else -> (input.binding.addressField as SelectableField).setError(null, false)
        }
    }
}
