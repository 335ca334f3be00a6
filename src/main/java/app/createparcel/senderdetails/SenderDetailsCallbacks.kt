/*
 * Routes the results of the sender details use cases into the view model, with step choosing the
 * branch. Builder steps receive a ResultBuilder and register new instances of this class, under
 * other step numbers, as its success and error handlers; for example, step 5 wires step 13 for
 * success and step 14 for failure. Result steps cast the value to the type their step expects,
 * then write it into the view model's state, hide loading or pass the exception to handleError. A
 * value of the wrong type makes the cast throw.
 */
package app.createparcel.senderdetails

import com.elmelix.meestcore.common.exceptions.InvalidDateSlotException
import com.elmelix.meestcore.common.exceptions.NoDeliveryOptionsException
import com.elmelix.meestcore.common.exceptions.ZipStateInvalidException
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldValidationModel
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.ParcelDataObserver
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel as SenderDetailsViewModel
import app.ralnotia.model.RalnoTiaUiModel
import usecase.ResultBuilder

class SenderDetailsCallbacks(
    val fragment: SenderDetailsViewModel,
    val step: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (step) {
            0 -> fragment.handleError(value as Exception)
            1 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess(SenderDetailsCallbacks(fragment, 15))
            }
            2 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess(SenderDetailsCallbacks(fragment, 16))
                builder.onError(SenderDetailsCallbacks(fragment, 17))
            }
            3 -> fragment._nextFormData.value = value as DynamicFieldValidationModel
            4 -> fragment.handleError(value as Exception)
            5 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess(SenderDetailsCallbacks(fragment, 13))
                builder.onError(SenderDetailsCallbacks(fragment, 14))
            }
            6 -> {
                // The error from the call wired at step 23 only ends loading; it is not passed to
                // handleError.
                value as Exception
                fragment.hideLoading()
            }
            7 -> {
                // Success of the call wired at step 21 carries no data; after loading ends,
                // _pickUpCreated is reset to null.
                value as Unit
                fragment.hideLoading()
                fragment._pickUpCreated.value = null
            }
            8 -> fragment.handleError(value as Exception)
            9 -> fragment.handleError(value as Exception)
            10 -> {
                // Stores the full field list but publishes only the visible fields. For example, a
                // selectable whose text matches an option with contentExtra "x" keeps fields
                // anchored to "x" and drops those anchored to "y". A selectable whose text matches
                // no option adds no anchor.
                val fields = value as List<DynamicField>
                fragment.dynamicFields = fields
                // Extra content of the chosen option of every selectable field
                val anchorIds = fields.filterIsInstance<DynamicField.Selectable>()
                    .mapNotNull { selectable ->
                        selectable.selectableData.firstOrNull { it.content == selectable.text }?.contentExtra
                    }
                    .toSet()
                // Fields anchored to an option are shown only while that option is chosen
                fragment._visibleDynamicFields.value = fragment.dynamicFields.filter { field ->
                    field.anchorId == null || anchorIds.contains(field.anchorId)
                }
            }
            11 -> fragment.handleError(value as Exception)
            12 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess(SenderDetailsCallbacks(fragment, 18))
                builder.onError(SenderDetailsCallbacks(fragment, 20))
            }
            13 -> {
                val addressData = value as AutocompleteAddressDataUi
                // Only the sender/receiver address subtype is stored, but the snackbar and
                // hideLoading run for any address data.
                if (addressData is AutocompleteAddressDataUi.SenderReceiverAddressDataUi) {
                    fragment.autocompleteSenderAddressDataUi.value = addressData
                }
                val resourceProvider = fragment.resourceProvider
                // Both snackbar texts are looked up by resource id through the resource provider.
                fragment.postSnackBar(resourceProvider.getString(2131886114), resourceProvider.getString(2131886113))
                fragment.hideLoading()
            }
            14 -> fragment.handleError(value as Exception)
            15 -> {
                val sender = value as ParcelClientEntity
                fragment._senderClient.value = sender
                // The sender is published first; a failed result with a dialog message follows
                // only when the entity asks for the Latin validation notice.
                if (sender.shouldShowLatinValidationMessage) {
                    fragment.postResult(status = false, dialogMessage = 2131886918)
                }
            }
            16 -> {
                val addressData = value as AutocompleteAddressDataUi
                // Same as step 13 but fills the receiver autocomplete field; step 2 wires this for
                // success and step 17 for failure.
                if (addressData is AutocompleteAddressDataUi.SenderReceiverAddressDataUi) {
                    fragment.autocompleteReceiverAddressDataUi.value = addressData
                }
                val resourceProvider = fragment.resourceProvider
                fragment.postSnackBar(resourceProvider.getString(2131886114), resourceProvider.getString(2131886113))
                fragment.hideLoading()
            }
            17 -> fragment.handleError(value as Exception)
            18 -> {
                // Loading ends before the next navigation step is published.
                val nextStep = value as NextNavigationUI
                fragment.hideLoading()
                fragment._nextNavigationStep.value = nextStep
            }
            19 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess(SenderDetailsCallbacks(fragment, 3))
                builder.onError(SenderDetailsCallbacks(fragment, 4))
            }
            20 -> {
                // Failures of the call wired at step 12 are sorted by exception type, and any type
                // not matched below goes to handleError.
                val exception = (value as Exception)
                // Missing delivery options post a failure with the message and the error model's
                // full text, each empty when null.
                when (exception) {
                    is NoDeliveryOptionsException -> fragment.postFailure(exception.message ?: "", exception.errorModel?.fullMessage ?: "")
                    is ZipStateInvalidException -> {
                        // The exception's first message goes to the sender state name on the
                        // sender courier or concierge steps and to the receiver state name on any
                        // other step. With no current step nothing is set, but loading still ends.
                        val stateName: String? = fragment.currentNavigationStep.value
                        stateName?.let {
                            when (it) {
                                NavigationStep.SENDER_COURIER.apiName, NavigationStep.SENDER_CONCIERGE.apiName -> fragment._stateName.value = exception.messages.firstOrNull() ?: ""
                                else -> fragment._stateNameReceiver.value = exception.messages.firstOrNull() ?: ""
                            }
                        }
                        fragment.hideLoading()
                    }
                    is InvalidDateSlotException -> {
                        // The parcel entity is read from stateNameFlow, and its shipmentId is set
                        // on the use case before execute runs. The result comes back through
                        // RescheduleHandler, which publishes reschedule data or reports the error.
                        val currentState: ParcelCreationEntity? = fragment.stateNameFlow.value as ParcelCreationEntity?
                        val pickUpWindowsUseCase = fragment.getPickUpWindowsUseCase
                        pickUpWindowsUseCase.shipmentId = currentState?.shipmentId
                        pickUpWindowsUseCase.execute(RescheduleHandler(fragment, currentState, 1))
                    }
                    else -> fragment.handleError(exception)
                }
            }
            21 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess(SenderDetailsCallbacks(fragment, 7))
                builder.onError(SenderDetailsCallbacks(fragment, 8))
            }
            22 -> fragment.handleError(value as Exception)
            23 -> {
                val builder = value as ResultBuilder<Any?>
                // Success goes to ParcelDataObserver, cast to a function type so the builder
                // accepts it; failure goes to step 6.
                builder.onSuccess(ParcelDataObserver(fragment) as (Any?) -> Unit)
                builder.onError(SenderDetailsCallbacks(fragment, 6))
            }
            24 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess(SenderDetailsCallbacks(fragment, 10))
                builder.onError(SenderDetailsCallbacks(fragment, 11))
            }
            25 -> {
                val builder = value as ResultBuilder<Any?>
                // Step 26 has no case of its own, so its value lands in the final branch, which
                // sets _parcelFlowStatus and accepts null.
                builder.onSuccess(SenderDetailsCallbacks(fragment, 26))
            }
            else -> fragment._parcelFlowStatus.value = value as RalnoTiaUiModel?
        }
    }
}
