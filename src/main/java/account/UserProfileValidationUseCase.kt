/*
 * Validates first, middle and last name input and decides whether the profile save action should
 * be enabled. The caller sets the three name fields and the previously saved personalData before
 * execution. Each field gets its own error model from validateField. The activity flag combines
 * stricter checks through the FormValidator with a comparison against the saved data.
 */
package account

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.domain.model.PersonalDataUi
import com.elmelix.meestsettings.domain.model.UserProfileValidationResult
import validation.FormValidator
import validation.isValidName

/**
 * UserProfileValidationUseCase validates user profile data and returns a complete validation result.
 *
 */
class UserProfileValidationUseCase(
    private val resourceProvider: ResourceProvider,
    private val userDataValidator: FormValidator
) : BaseUseCase<Any?>() {

    /**
     * Saved values that the form is compared with; when this is null or empty there is nothing to
     * compare, so any valid input counts as a change.
     */
    var personalData: PersonalDataUi? = null
    /**
     * validateField treats a null value as untouched and lets it pass, while an empty string fails
     * because first name is not nullable.
     */
    var firstName: String? = null
    var lastName: String? = null
    var middleName: String? = null

    override suspend fun executeOnBackground(): UserProfileValidationResult {
        with(resourceProvider) {
            val firstNameResult = validateField(
                firstName,
                getString(2131886512),
                getString(2131886524),
                getString(2131886792),
                nullable = false
            )

            val lastNameResult = validateField(
                lastName,
                getString(2131886512),
                getString(2131886524),
                getString(2131886794),
                nullable = false
            )

            // A null empty message is passed because nullable is true, so the empty branch returns
            // success without reading it.
            val middleNameResult = validateField(
                middleName,
                null,
                getString(2131886524),
                getString(2131886793),
                nullable = true
            )
            // Names are only validated when both first and last name are filled in
            val isNameValid = if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
                false
            } else {
                // Only a SUCCESS result from the form validator counts; any other result makes the
                // form inactive.
                userDataValidator.validateName(firstName!!, firstName = true).result == ValidationResult.SUCCESS
            }


            val isLastNameValid = if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
                false
            } else {
                userDataValidator.validateName(lastName!!, firstName = false).result == ValidationResult.SUCCESS
            }

            // An empty middle name is allowed
            val isMiddleNameValid = (Regex("\\p{L}.*").matches(
                middleName ?: ""
            ) && (middleName ?: "").length >= 1 && (middleName ?: "").isValidName()) || (middleName ?: "").isEmpty()


            // Example: with saved first name "Anna" and unchanged input, the result is false;
            // changing the middle name from null to "" also gives false, because both sides
            // default to an empty string.
            val hasFormChanges = when {
                firstName.isNullOrEmpty() ||
                        lastName.isNullOrEmpty() ||
                        !isMiddleNameValid -> false

                !(isNameValid && isLastNameValid) -> false

                // A valid form with no saved data to compare against is always active.
                personalData == null || personalData?.isEmpty == true -> true

                else -> firstName != personalData?.firstName ||
                        lastName != personalData?.lastName ||
                        (middleName ?: "") != (personalData?.middleName ?: "")
            }

            return UserProfileValidationResult(
                firstNameError = firstNameResult,
                lastNameError = lastNameResult,
                middleNameError = middleNameResult,
                isActive = hasFormChanges
            )
        }
    }

    /**
     * validateField runs its checks in order. A null value passes, and an empty value passes only
     * when nullable. After that, isValidName must hold, and then a regex requires the first
     * character to be a letter. The first check that fails picks the message.
     */
    companion object {
        @JvmStatic
        fun validateField(
            fieldValue: String?,
            emptyMessage: String?,
            errorMessage: String?,
            invalidMessage: String?,
            nullable: Boolean
        ): SimpleValidationModel {
            return when {
                fieldValue == null ->
                    SimpleValidationModel(
                        result = ValidationResult.SUCCESS,
                    )

                fieldValue.isEmpty() -> if (nullable) {
                    SimpleValidationModel(
                        result = ValidationResult.SUCCESS,
                    )
                } else {
                    SimpleValidationModel(
                        result = ValidationResult.ERROR,
                        error = emptyMessage
                    )
                }

                !fieldValue.isValidName() ->
                    SimpleValidationModel(
                        result = ValidationResult.ERROR,
                        error = errorMessage
                    )

                // matches must cover the whole string, and \p{L}.* requires only that the first
                // character is a Unicode letter; for example "1Ann" gets invalidMessage, while
                // "Ann1" passes this check.
                !Regex("\\p{L}.*").matches(fieldValue) || fieldValue.length < 1 ->
                    SimpleValidationModel(
                        result = ValidationResult.ERROR,
                        error = invalidMessage
                    )

                else ->

                    SimpleValidationModel(ValidationResult.SUCCESS)
            }
        }
    }
}
