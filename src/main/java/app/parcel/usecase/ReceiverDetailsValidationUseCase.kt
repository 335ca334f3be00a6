/*
 * Validates the receiver details form in one pass and returns one combined result. It checks the
 * collected dynamic fields, the contact email, the phone with its country code and ISO code, and
 * the delivery-details flag. The field results also supply the first failing field as the scroll
 * target. Both params and fieldValues must be set before execution, or it throws
 * IllegalStateException.
 */
package app.parcel.usecase

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldErrorsModel
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.receiver.ReceiverDetailsValidationModel
import com.elmelix.meestcreateparcel.domain.model.receiver.ReceiverValidationParamsModel
import validation.FormValidator as UserDataValidator
import com.elmelix.meestcore.domain.model.dynamicFields.CollectedField
import com.elmelix.meestcreateparcel.R

class ReceiverDetailsValidationUseCase(
    private val resourceProvider: ResourceProvider,
    private val userDataValidator: UserDataValidator,
) : BaseUseCase<Any?>() {
    var params: ReceiverValidationParamsModel? = null
    var fieldValues: Map<String, CollectedField>? = null
    override suspend fun executeOnBackground(): ReceiverDetailsValidationModel {
        val params = params ?: throw IllegalStateException("Required value was null.")
        val fieldValues = fieldValues ?: throw IllegalStateException("Required value was null.")
        // toMutableMap builds a new map, so the validator works on a copy and never on the
        // caller's map.
        val fieldModels = userDataValidator.validateCollectedFields(fieldValues.toMutableMap())
        val emailModel = userDataValidator.validateEmail(params.contactInfo.email)
        val phoneModel =
            userDataValidator.validatePhone(
                params.contactInfo.phone,
                params.contactInfo.countryCode,
                params.contactInfo.countryNumberIsoCode,
            )
        // A false isDeliveryDetailsValid yields ERROR with the mandatory-field message; true
        // yields SUCCESS. This result is returned in the pudoValidation slot of the model.
        val addressModel =
            if (params.isDeliveryDetailsValid.not()) {
                SimpleValidationModel(
                    result = ValidationResult.ERROR,
                    error = resourceProvider.getString(R.string.mandatory_field),
                )
            } else {
                SimpleValidationModel(
                    result = ValidationResult.SUCCESS,
                )
            }
        return ReceiverDetailsValidationModel(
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
            pudoValidation = addressModel,
        )
    }
}
