/*
 * Runs one of several no-argument actions for the sender details fragment, chosen by caseId. The
 * actions post a navigation event, go back, prepare courier pick-up data, clear the selection
 * field, or load states for the courier or home address. Ids 3 and 5 do the same thing, and any id
 * not listed loads home-address states.
 */
package app.createparcel.senderdetails

import app.binding.PrireToBinding
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetEntryType

class SenderDetailsAction(private val fragment: SenderDetailsFragment, private val caseId: Int): () -> Unit{
    override fun invoke() {
        when(caseId) {
            0 ->{
                // Nothing is posted while the postal code is null. A value equal to the
                // SENDER_PUDO step's apiName picks the pudo event, and any other value picks the
                // non-pudo event.
                val postalCode = fragment.viewModel.postalCodeFlow.value ?: return
                val event = if(postalCode == NavigationStep.SENDER_PUDO.apiName){
                    fragment.viewModel.senderPudoEvent
                } else{
                    fragment.viewModel.senderNonPudoEvent
                }
                event.post(Unit)
            }
            1 -> {
                fragment.activityViewModel.goBack()
            }
            2 -> {
                val receiverPickUpData =
                    fragment.viewModel.parcel.value?.courierPickUpDataUi ?: return
                // Each default falls back on its own. If the transition flow holds a date but a
                // null timeFrom, the date comes from the flow and timeFrom keeps the parcel's
                // default. A null flow value keeps all three defaults.
                val model = receiverPickUpData.copy(
                    defaultDate = fragment.viewModel.callCourierTransitionFlow.value?.date
                        ?: receiverPickUpData.defaultDate,
                    defaultTimeFrom = fragment.viewModel.callCourierTransitionFlow.value?.timeFrom
                        ?: receiverPickUpData.defaultTimeFrom,
                    defaultTimeTo = fragment.viewModel.callCourierTransitionFlow.value?.timeTo
                        ?: receiverPickUpData.defaultTimeTo
                )
                // The first value of the pair is true only when the carrier name matches the fixed
                // name, ignoring case; a null carrier name gives false. SenderDetailsCallback case
                // 1 reads this pair.
                fragment.viewModel.courierPickUpModel.postValue(
                    Pair(
                        fragment.viewModel.parcel.value?.deliveryOptions?.sendingOption?.carrierName.equals("DPD", ignoreCase = true),
                        model
                    )
                )
            }
            // binding!! throws if the fragment's binding is null when the action runs.
            3 -> {
                (fragment.binding!! as PrireToBinding).selectField.clearSelection()
            }
            4 -> {
                fragment.viewModel.getStates(
                    SearchStreetEntryType.COURIER,
                    clientType = ParcelClientType.SENDER
                )
            }
            5 -> {
                (fragment.binding!! as PrireToBinding).selectField.clearSelection()
            }

            else ->{
                fragment.viewModel.getStates(
                    SearchStreetEntryType.HOME_ADDRESS,
                    clientType = ParcelClientType.SENDER
                )
            }
        }
    }
}
