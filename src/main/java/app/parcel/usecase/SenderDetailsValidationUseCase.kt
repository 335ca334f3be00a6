/*
 * Validates the sender details form from the collected dynamic fields and the button-state model,
 * and returns one combined result. The dynamic fields, email, phone and delivery-details flag are
 * each checked. The first failing field becomes the scroll target. The PUDO check is three-valued,
 * so a null isPudoValid leaves that result empty. Both inputs must be set before execution, or it
 * throws IllegalStateException.
 */
package app.parcel.usecase

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldErrorsModel
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.SenderDetailsValidationModel
import com.elmelix.meestcreateparcel.domain.model.sender.SenderButtonStateValidationModel
import validation.FormValidator as UserDataValidator
import com.elmelix.meestcore.domain.model.dynamicFields.CollectedField
import com.elmelix.meestcreateparcel.R

class SenderDetailsValidationUseCase(
    private val resourceProvider: ResourceProvider,
    private val userDataValidator: UserDataValidator,
) : BaseUseCase<SenderDetailsValidationModel>() {
    var fieldValues: Map<String, CollectedField>? = null
    var buttonState: SenderButtonStateValidationModel? = null

    override suspend fun executeOnBackground(): SenderDetailsValidationModel {
        val buttonState = buttonState ?: throw IllegalStateException("Required value was null.")
        val fieldValues = fieldValues ?: throw IllegalStateException("Required value was null.")
        // toMutableMap builds a new map, so the validator receives a copy rather than the caller's
        // map.
        val fieldModels = userDataValidator.validateCollectedFields(fieldValues.toMutableMap())
        val emailModel = userDataValidator.validateEmail(buttonState.contactInfo.email)
        val phoneModel =
            userDataValidator.validatePhone(
                buttonState.contactInfo.phone,
                buttonState.contactInfo.phoneCode,
                buttonState.contactInfo.phoneCode,
            )
        // False gives ERROR with the mandatory-field message and true gives SUCCESS; this result
        // goes into addressValidation.
        val addressModel =
            if (buttonState.isDeliveryDetailsValid.not()) {
                SimpleValidationModel(
                    result = ValidationResult.ERROR,
                    error = resourceProvider.getString(R.string.mandatory_field),
                )
            } else {
                SimpleValidationModel(
                    result = ValidationResult.SUCCESS,
                )
            }
        // True maps to SUCCESS and false maps to ERROR with the mandatory-field message. Null maps
        // to a null pudoValidation, so a form with no PUDO state has no PUDO result at all.
        val pudoStateValidation =
            when (buttonState.isPudoValid) {
                true ->
                    SimpleValidationModel(
                        result = ValidationResult.SUCCESS,
                    )

                false ->
                    SimpleValidationModel(
                        result = ValidationResult.ERROR,
                        error = resourceProvider.getString(R.string.mandatory_field),
                    )

                null -> null
            }

        return SenderDetailsValidationModel(
            dynamicFieldListValidationModel =
                DynamicFieldErrorsModel(
                    errorsList = fieldModels,
                    scrollTo =
                        fieldModels.firstOrNull {
                            it.validationResult.result == ValidationResult.ERROR
                        },
                ),
            emailValidationResult = emailModel,
            phoneValidationResult = phoneModel,
            addressValidation = addressModel,
            pudoValidation = pudoStateValidation,
        )
    }
}
