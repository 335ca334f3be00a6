/*
 * Validates one dynamic form field's text against its list of regex rules through the validator's
 * validateTextField extension. The result is wrapped with the field name so the caller can match
 * it back to its field. Text, field name and rules must all be set before execution. fieldId and
 * validationRegex are alternate accessors that read and write the same backing properties as
 * fieldName and validationRules.
 */
package app.parcel.usecase

import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldValidationModel
import com.elmelix.meestcore.domain.model.dynamicFields.ValidationRegexModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import validation.FormValidator as UserDataValidator
import validation.validateTextField

class DynamicFieldValidationUseCase(
    private val userDataValidator: UserDataValidator,
) : BaseUseCase<Any?>() {
    var text: String? = null
    var fieldName: String? = null
    var validationRules:  List<ValidationRegexModel?>? = null
    override suspend fun executeOnBackground(): DynamicFieldValidationModel? {
        // If any of the three inputs is null, this throws IllegalStateException; an empty rule
        // list is passed through unchanged.
        val text = text ?: throw IllegalStateException("Required value was null.")
        val fieldName = fieldName ?: throw IllegalStateException("Required value was null.")
        val validationRegex = validationRules ?: throw IllegalStateException("Required value was null.")
        val validationModel = userDataValidator.validateTextField(
            text = text,
            validationRegex = validationRegex,
        )
        return DynamicFieldValidationModel(fieldName, validationModel)

    }

    // The field id and its patterns, as the receiver screen sets them.
    var fieldId: String?
        get() = fieldName
        set(value) {
            fieldName = value
        }

    /**
     * Writes through to validationRules, so a value set here is what the next execution validates
     * against.
     */
    @Suppress("UNCHECKED_CAST")
    var validationRegex: List<*>?
        get() = validationRules
        set(value) {
            validationRules = value as List<ValidationRegexModel?>?
        }
}
