/*
 * A no-argument action whose caseId, fixed at construction, selects one of six jobs; any id other
 * than 0 to 4, negatives included, falls to the else branch. Three branches set input properties
 * on a use case held by the fragment's viewModel and then call execute with a callback, so those
 * properties must be set before execute. The others post to a view model stream or act on
 * ParcelReceiverBinding views, and the latter cast fragment.binding to that type, which throws if
 * it is another binding.
 */
package app.receiverdetails

import app.binding.ParcelReceiverBinding
import app.createparcel.handlers.KoinModuleLambda
import com.elmelix.meestcore.common.extensions.currentValue
import com.elmelix.meestcore.domain.model.dynamicFields.CollectedField
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.toDisplayName
import app.receiverdetails.ReceiverDetailsLambda as ReceiverViewModelCallback
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsFragment

class ReceiverDetailsSubmitAction(
    private val fragment: ReceiverDetailsFragment,
    private val caseId: Int
) : () -> Unit {
    override fun invoke() {
        when (caseId) {
            0 -> {
                val viewModel = fragment.viewModel
                // The flag is set to false before execute so that this is the value the use case
                // works with; proceed is called as soon as execute returns.
                viewModel.saveShouldAutocompleteZipFlagUseCase.shouldAutocompleteZip = false
                viewModel.saveShouldAutocompleteZipFlagUseCase.execute { KoinModuleLambda(25)(this) }
                fragment.activityViewModel.proceed()
            }
            1 -> {
                val viewModel = fragment.viewModel
                // Posts the current country ISO code as is, including null.
                viewModel.stateError.post(viewModel.countryIsoCodeState.value)
            }
            2 -> {
                val viewModel = fragment.viewModel
                // When there is no current value, nothing is posted.
                val parcel = viewModel.phoneNumberEvents.currentValue()
                if (parcel != null) {
                    val deliveryOptions = parcel.deliveryOptions
                    // The zip code is only passed on for courier delivery
                    val postalCode = if (deliveryOptions?.receivingOption?.agentType ==
                        DeliveryTypes.toDisplayName(DeliveryTypes.Courier, viewModel.resourceProvider)
                    )
                        // With a courier receivingOption the posted pair is (countryToCode,
                        // countryToZip); otherwise it is (countryToCode, null). A null
                        // deliveryOptions or receivingOption compares unequal and also gives a
                        // null zip.
                        parcel.selectedCountriesData.countryToZip
                    else
                        null
                    viewModel.dateOfBirthError.post(Pair(parcel.selectedCountriesData.countryToCode, postalCode))
                }
            }
            3 -> {
                (fragment.binding as ParcelReceiverBinding).courierDetails.clear()
            }
            4 -> {
                val viewModel = fragment.viewModel
                // clientType must be set before execute; the result goes to
                // ReceiverViewModelCallback case 10.
                viewModel.parcelClientUseCase.clientType = ParcelClientType.RECEIVER
                viewModel.parcelClientUseCase.execute(ReceiverViewModelCallback(viewModel, 10))
            }
            else -> {
                val viewModel = fragment.viewModel
                // Field values are looked up by id; a missing first_name or last_name entry gives
                // an empty name.
                val fieldValues = (fragment.binding as ParcelReceiverBinding).receiverInfo.collectFields()
                // Earlier errors are cleared before the new receiver is built and submitted.
                viewModel.clearErrors()
                // Every null source value is replaced by an empty string, so the entity never
                // holds null text.
                viewModel.addReceiverDetailsToParcelUseCase.parcelClient =
                    ParcelClientEntity(
                        firstName = (fieldValues["first_name"] as CollectedField?)?.field?.text ?: "",
                        lastName = (fieldValues["last_name"] as CollectedField?)?.field?.text ?: "",
                        email = viewModel.emailState.value ?: "",
                        phone = viewModel.phoneNumberState.currentValue() ?: "",
                        countryIsoCode = viewModel.countryIsoCodeState.value ?: ""
                    )
                // The use case reads parcelClient, so it must be assigned first; the result goes
                // to callback case 18.
                viewModel.addReceiverDetailsToParcelUseCase.execute(ReceiverViewModelCallback(viewModel, 18))
            }
        }
    }
}
