/*
 * Handles single-value results for the sender details fragment, chosen by caseId. The cases show
 * selection and courier pick-up dialogs, send a picked address to a place-details lookup or to a
 * free-text address event, store a chosen pick-up slot, flag zip changes and update binding views.
 * p1 is untyped and each branch casts it, so callers must pass the type their caseId expects.
 * Cases 1 and 6 connect their dialog back to this class and SenderDetailsAction: the chosen slot
 * goes into callCourierTransitionFlow, and the selection field is cleared when the dialog's view
 * is destroyed.
 */
package app.createparcel.senderdetails

import app.binding.PrireToBinding
import app.ui.util.locationOf
import app.contract.ApplicationProvider
import android.view.View
import androidx.core.os.bundleOf
import com.elmelix.meestcore.domain.model.SearchPlaceUI
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.BaseAutocompleteAddressModelUi
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.presentation.base.dialog.pickUpDialog.CourierPickUpDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcreateparcel.domain.model.RescheduleUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetEntryType

class SenderDetailsCallback(private val fragment: SenderDetailsFragment,private val caseId: Int): (Any?) -> Unit {
    override fun invoke(p1:Any?) {
        when(caseId) {
            0 -> {
                (p1 as SelectionDataDialog).show(fragment.childFragmentManager, "tag5")
            }
            1 -> {
                // Expects the Pair posted by SenderDetailsAction case 2; only its second element,
                // the pick-up data, goes to the dialog.
                val receiverPickUpData = (p1 as Pair<*, *>).second as CourierPickUpDataUI
                fragment.requireContext().applicationContext as? ApplicationProvider
                CourierPickUpDialog().apply {
                    arguments = bundleOf("key1" to receiverPickUpData)
                    onDestroyViewCallback = SenderDetailsAction(fragment, 5)
                    onSelectionCallback =  SenderDetailsCallback(fragment, 5)
                }.show(fragment.childFragmentManager, "tag3")
            }
            2 -> {
                val data = p1 as SearchPlaceUI
                val placeId = data.placeId
                val description = data.fullText
                // The entry type picks the side. COURIER uses sender events and callback ids 5 and
                // 22; any other type, or a null transition, uses receiver events and ids 2 and 0.
                if (fragment.viewModel.searchStreetTransition.value?.streetSearchEntryType == SearchStreetEntryType.COURIER) {
                    // An empty placeId leaves nothing to look up, so the free text is posted as
                    // the address and fills both fields of the model.
                    if (placeId.isEmpty()) {
                        fragment.viewModel.senderAddressEvent.post(AutocompleteAddressDataUi.SenderReceiverAddressDataUi(BaseAutocompleteAddressModelUi(description , description )))
                    } else {
                        // Address state is cleared only on the lookup path; the free-text path
                        // leaves existing address state in place.
                        fragment.viewModel.clearAddressState()
                        fragment.viewModel.fetchPlaceDetails(
                            placeId,
                            onFetchSuccess = SenderPlaceDetailsCallback(fragment.viewModel, description, 5),
                            onFetchFailure = SenderDetailsCallbacks(fragment.viewModel, 22)
                        )
                    }
                } else {
                    if (placeId.isEmpty()) {
                        fragment.viewModel.receiverAddressEvent.post(
                            AutocompleteAddressDataUi.SenderReceiverAddressDataUi(
                                BaseAutocompleteAddressModelUi(description , description )
                            )
                        )
                    } else {
                        fragment.viewModel.clearAddressState()
                        fragment.viewModel.fetchPlaceDetails(
                            placeId,
                            onFetchSuccess = SenderPlaceDetailsCallback(fragment.viewModel, description, 2),
                            onFetchFailure = SenderDetailsCallbacks(fragment.viewModel, 0)
                        )
                    }
                }
                // The street name is set to the description on every path, even while a lookup is
                // still pending.
                fragment.viewModel.streetNameFlow.value = description
            }
            3 -> {
                fragment.viewModel.callCourierTransitionFlow.value = p1 as CallCourierTransitionModel
            }
            4 -> {
                val zip = p1 as String
                // An empty zip posts nothing. Otherwise the warning is posted whenever the stored
                // courier zip differs, including when the parcel or its address is null. For zip
                // "12345", a stored "12345" posts nothing, while a null stored value posts true.
                if (zip.isNotEmpty()) {
                    val parcelValue = fragment.viewModel.parcel.value?.deliveryDetailsCourierFrom?.zipCode
                    if(parcelValue!=zip){
                        fragment.viewModel.zipChangeWarningEvent.post(true)
                    }
                }
            }
            5 -> {
                fragment.viewModel.callCourierTransitionFlow.value = p1 as CallCourierTransitionModel
            }
            6 -> {
                p1 as RescheduleUI
                val receiverPickUpData = p1.model
                // Unlike case 1, this dialog also receives the track number and carrier name from
                // the RescheduleUI.
                CourierPickUpDialog().apply {
                    arguments = bundleOf(
                        "key1" to receiverPickUpData,
                        "key2" to p1.trackNumber, "key3" to p1.carrierName
                    )
                    onDestroyViewCallback = SenderDetailsAction(fragment, 3)
                    onSelectionCallback = SenderDetailsCallback(fragment, 3)
                }.show(fragment.childFragmentManager, "tag3")
            }
            7 -> {
                val zip = p1 as String
                // Follows the same rule as case 4, but compares with the sender home address zip
                // and posts homeZipChangeEvent.
                if (zip.isNotEmpty()) {
                    val parcelValue = fragment.viewModel.parcel.value?.senderHomeAddress?.zipCode
                    if (parcelValue != zip) {
                        fragment.viewModel.homeZipChangeEvent.post(true)
                    }
                }
            }
            8 -> {
                (fragment.binding!! as PrireToBinding).selectField.setData(p1 as SelectableDataUi)
            }
            9 -> {
                val areaScheduler = p1 as Boolean
                (fragment.binding!! as PrireToBinding).apply {
                    // true shows the pick-up group; false hides it with GONE, so it takes no
                    // layout space.
                    pickUpGroup.visibility = if (areaScheduler) View.VISIBLE else View.GONE
                }
            }
            10 -> {
                (fragment.binding!! as PrireToBinding).apply {
                    courierDetails.setZipChangeWarningVisibility(p1 as Boolean)
                }
            }
            else -> {
                // A null error is still passed to setZipError. Scrolling happens only when the
                // courier block exposes a scrollToView.
                val error = p1 as String?
                (fragment.binding!! as PrireToBinding).run {
                    courierDetails.setZipError(error)
                    val scrollToView = courierDetails.scrollToView
                    if (scrollToView != null) {
                        fragment.activityViewModel.scrollTo(scrollToView.locationOf())
                    }
                }
            }
        }
    }
}
