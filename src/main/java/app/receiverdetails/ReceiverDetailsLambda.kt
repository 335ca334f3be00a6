/*
 * Routes the receiver details screen's asynchronous results into the ReceiverDetailsViewModel,
 * with one callable class whose behaviour is chosen by caseId. Some cases receive a ResultBuilder
 * and register new instances of this class, under other case ids, as its success and error
 * handlers. For example, 3 wires 12 and 13, 14 wires 15 and 16, and any unlisted id wires 8 and 9.
 * The remaining cases receive the final value or exception and post it to the view model's live
 * data or error handling. Each case casts p1 unchecked to the type it expects, so a wrong argument
 * fails with ClassCastException at run time.
 */
package app.receiverdetails

import com.elmelix.meestcore.common.exceptions.NoDeliveryOptionsException
import com.elmelix.meestcore.common.exceptions.ZipStateInvalidException
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldValidationModel
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.presentation.base.dialog.DialogModel
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ParcelDataFlowObserver
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsViewModel
import usecase.ResultBuilder

/**
 * Result callbacks of the receiver details screen; [caseId] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class ReceiverDetailsLambda(val fragment: ReceiverDetailsViewModel, val caseId: Int) : (Any?) -> Unit {
    /**
     * The type of p1 depends entirely on caseId: a ResultBuilder for the wiring cases, otherwise a
     * result value or an Exception.
     */
    override fun invoke(p1: Any?) {
        when (caseId) {
            // Only a success handler is registered here, a ParcelDataFlowObserver built from the
            // same view model; no error handler is attached.
            0 -> (p1 as ResultBuilder<Any?>).onSuccess(ParcelDataFlowObserver(fragment) as (Any?) -> Unit)
            // Success target of case 18: it stops loading and clears any general error by posting
            // null.
            1 -> {
                fragment.hideLoading()
                fragment.generalError.postValue(null)
            }
            // Error target of case 18; cases 4, 6, 9 and 13 likewise hand exceptions from 21, 19,
            // the else branch and 3 to the view model's common handler.
            2 -> fragment.handleError(p1 as Exception)
            3 -> {
                val builder = p1 as ResultBuilder<Any?>
                builder.onSuccess(ReceiverDetailsLambda(fragment, 12))
                builder.onError(ReceiverDetailsLambda(fragment, 13))
            }
            4 -> fragment.handleError(p1 as Exception)
            // Success target of case 19: the validation model is posted unchanged.
            5 -> fragment.fieldValidationResult.postValue(p1 as DynamicFieldValidationModel)
            6 -> fragment.handleError(p1 as Exception)
            // Success target of case 17: it posts the receiver and, only when its flag is set,
            // also posts a failed result carrying a fixed dialog message resource.
            7 -> {
                val receiver = p1 as ParcelClientEntity
                fragment.receiverData.postValue(receiver)
                if (receiver.shouldShowLatinValidationMessage) {
                    fragment.postResult(status = false, dialogMessage = 2131886918)
                }
            }
            // The field list is stored before filtering. For example, a Selectable whose text "A"
            // matches an option with contentExtra "x" keeps fields anchored to "x" and fields with
            // no anchor, and hides fields anchored to "y".
            8 -> {
                val fields = p1 as List<DynamicField>
                fragment.dynamicFields = fields
                // For each Selectable, the option whose content equals its current text supplies
                // the extra; no match or a null extra contributes nothing.
                val selectedExtras = fields.filterIsInstance<DynamicField.Selectable>()
                    .mapNotNull { selectable ->
                        selectable.selectableData.firstOrNull { it.content == selectable.text }?.contentExtra
                    }
                    .toSet()
                // Only fields without an anchor or anchored to a selected option stay visible
                fragment.visibleFields.postValue(
                    fragment.dynamicFields.filter { it.anchorId == null || selectedExtras.contains(it.anchorId) }
                )
            }
            9 -> fragment.handleError(p1 as Exception)
            // Only success is wired; errors from this builder get no handler from this case.
            10 -> (p1 as ResultBuilder<Any?>).onSuccess(ReceiverDetailsLambda(fragment, 11))
            // The states list is posted as List<*>, so its element type is not checked here.
            11 -> fragment.statesList.postValue(p1 as List<*>)
            // Only the SenderReceiverAddressDataUi subtype becomes the selected address, but the
            // snackbar and hideLoading run for every subtype.
            12 -> {
                val autocompleteDataUi = p1 as AutocompleteAddressDataUi
                if (autocompleteDataUi is AutocompleteAddressDataUi.SenderReceiverAddressDataUi) {
                    fragment.selectedAddress.postValue(autocompleteDataUi)
                }
                val resources = fragment.resourceProvider
                fragment.postSnackBar(resources.getString(2131886114), resources.getString(2131886113))
                fragment.hideLoading()
            }
            13 -> fragment.handleError(p1 as Exception)
            // Used as the save-step callback by ReceiverValidationHandler2, so save results reach
            // case 15 or 16.
            14 -> {
                val builder = p1 as ResultBuilder<Any?>
                builder.onSuccess(ReceiverDetailsLambda(fragment, 15))
                builder.onError(ReceiverDetailsLambda(fragment, 16))
            }
            15 -> {
                val step = p1 as NextNavigationUI
                fragment.hideLoading()
                fragment.nextStep.postValue(step)
            }
            // Exceptions are split three ways: no delivery options go to postFailure (null texts
            // become ""), an invalid zip/state posts its first message (or "") and hides loading,
            // and anything else goes to handleError.
            16 -> {
                val exception = p1 as Exception
                if (exception is NoDeliveryOptionsException) {
                    fragment.postFailure(
                        exception.message ?: "",
                        exception.errorModel?.fullMessage ?: ""
                    )
                } else if (exception is ZipStateInvalidException) {
                    fragment.zipStateError.postValue(exception.messages.firstOrNull() ?: "")
                    fragment.hideLoading()
                } else {
                    fragment.handleError(exception)
                }
            }
            17 -> (p1 as ResultBuilder<Any?>).onSuccess(ReceiverDetailsLambda(fragment, 7))
            18 -> {
                val builder = p1 as ResultBuilder<Any?>
                builder.onSuccess(ReceiverDetailsLambda(fragment, 1))
                builder.onError(ReceiverDetailsLambda(fragment, 2))
            }
            19 -> {
                val builder = p1 as ResultBuilder<Any?>
                builder.onSuccess(ReceiverDetailsLambda(fragment, 5))
                builder.onError(ReceiverDetailsLambda(fragment, 6))
            }
            // The dialog text is toString plus a space plus localizedMessage. For example, an
            // IOException with message "timeout" gives "java.io.IOException: timeout timeout", and
            // with no message gives "java.io.IOException null".
            20 -> {
                val exception = p1 as Exception
                fragment.hideLoading()
                fragment.postResult(status = false)
                val message = exception.toString() + " " + exception.localizedMessage
                fragment.customDialog.postValue(
                    DialogModel(
                        titleId = 2131886134,
                        positiveBtnTextId = 2131886238,
                        message = message
                    )
                )
            }
            // Only an error handler is registered; a success result from this builder is not
            // handled here.
            21 -> (p1 as ResultBuilder<Any?>).onError(ReceiverDetailsLambda(fragment, 4))
            else -> {
                // Any caseId not listed above, including negative ones, lands here.
                val builder = p1 as ResultBuilder<Any?>
                builder.onSuccess(ReceiverDetailsLambda(fragment, 8))
                builder.onError(ReceiverDetailsLambda(fragment, 9))
            }
        }
    }
}
