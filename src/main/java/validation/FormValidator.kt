/*
 * Checks names, emails, phone numbers and dynamic form fields typed by the user. Each check
 * returns a SimpleValidationModel with ERROR and a localized message from the resource provider,
 * or SUCCESS with no message. Phone validity is left to the phone helper, and dynamic fields are
 * checked against their own regex rules. The validator keeps no state between calls.
 */
package validation

import android.util.Patterns
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.dynamicFields.CollectedField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicField
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldValidationModel
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import app.domain2.PhoneNumberHelper
import com.elmelix.meestcore.R

class FormValidator(
    private val resourceProvider: ResourceProvider,
    private val phoneFormatUtils: PhoneNumberHelper
) {

    fun validateName(name: String?, firstName: Boolean): SimpleValidationModel {
        // The first failing branch returns at once, checking in order for an empty name, a failed
        // isValidName, more than 24 characters, and a first character that is not a Unicode
        // letter. For example, a 25-character name that passes isValidName gets the first-name or
        // last-name length message, depending on firstName.
        var result = ValidationResult.ERROR
        val maxLength = 24
        when {
            name.isNullOrEmpty() -> {
                return SimpleValidationModel(result, resourceProvider.getString(R.string.error_empty))
            }
            !name.isValidName() -> {
                return SimpleValidationModel(result, resourceProvider.getString(R.string.error_name_invalid))
            }
            name.length > maxLength -> {
                return SimpleValidationModel(
                    result,
                    resourceProvider.getString(
                        if (firstName) R.string.error_first_name_length
                        else R.string.error_last_name_length
                    )
                )
            }
            Regex("\\p{L}.*").matches(name).not() && name.length >= 1 -> {
                return SimpleValidationModel(result, resourceProvider.getString(R.string.menu_change_name_group_nofications_single))
            }
            else -> result = ValidationResult.SUCCESS
        }
        return SimpleValidationModel(result)

    }

    fun validateEmail(email: String?): SimpleValidationModel {
        return when {
            email.isNullOrEmpty() -> SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.error_empty))
            // Patterns.EMAIL_ADDRESS has to match the whole string, not just part of it.
            Patterns.EMAIL_ADDRESS.matcher(email).matches().not() -> SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.error_email_invalid))
            else -> SimpleValidationModel(ValidationResult.SUCCESS)
        }
    }

    fun validatePhone(phone: String?, countryCode: String?, initialPhone: String?): SimpleValidationModel {

        // Both numbers are trimmed and stripped of every plus sign before comparing, so an
        // unchanged number counts as empty. With initialPhone "+3801" and phone "3801 ", both
        // become "3801" and the empty error is returned. The raw phone, not the stripped one, is
        // what goes to isValidPhone.
        val phoneString = phone?.trim()?.replace("+", "")
        val initialPhoneString = initialPhone?.trim()?.replace("+", "")
        if (phone.isNullOrEmpty() || phoneString == initialPhoneString) return SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.error_empty))

        val isValidPhone = phoneFormatUtils.isValidPhone(phone, countryCode)

        return if (isValidPhone.not()) SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.error_mobile_invalid))
        else SimpleValidationModel(ValidationResult.SUCCESS)
    }

    fun validateCollectedFields(collectedData: MutableMap<String, CollectedField>): ArrayList<DynamicFieldValidationModel> {
        val validationResults: ArrayList<DynamicFieldValidationModel> = arrayListOf()

        collectedData.forEach { field ->
            val dynamicField = field.value.field
            // Only required fields get a result, and optional fields are left out of the returned
            // list. Values are trimmed, so a value of only whitespace counts as empty.
            if (dynamicField.isRequired) {
                var validationResult: SimpleValidationModel? = null
                val value = field.value.value.trim()
                if (dynamicField.isRequired && value.isEmpty()) {
                    validationResult = SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.error_empty))
                } else if (dynamicField is DynamicField.InputText) {
                    if (value.isNotEmpty()) {
                        // Finds the first rule whose regex fails to match the whole trimmed value.
                        // A rule with an invalid pattern also counts as failing, because its
                        // exception becomes false and is then negated.
                        val validation = dynamicField.validationRegex.firstOrNull {
                            !runCatching { Regex(it.regex).matches(value) }.getOrElse { false }
                        }

                        if (validation != null) {
                            validationResult = SimpleValidationModel(ValidationResult.ERROR, validation.errorText)
                        }
                    }
                }
                // A required field that is not InputText, or that passes every rule, gets SUCCESS.
                validationResults.add(DynamicFieldValidationModel(field.value.id, validationResult ?: SimpleValidationModel(ValidationResult.SUCCESS)))
            }
        }

        // Only the first error in the map's iteration order is flagged, so at most one result
        // carries scrollToError.
        validationResults.firstOrNull { it.validationResult.result == ValidationResult.ERROR }?.validationResult?.apply { scrollToError = true }

        return validationResults
    }
}
