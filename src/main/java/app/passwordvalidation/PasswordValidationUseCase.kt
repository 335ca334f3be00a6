/*
 * Validates a password change form. The caller sets the three password fields, then
 * executeOnBackground turns each field into an optional error message and folds them into one
 * SUCCESS or ERROR result. validateField applies the blank, criteria and empty checks, in that
 * order, to the current and new passwords. The confirmation field is checked inline for blankness
 * and for a mismatch with the new password.
 */
package app.passwordvalidation

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.R
import com.elmelix.meestsettings.domain.model.securitySettings.PasswordValidationResultModel
import com.elmelix.meestsettings.domain.model.securitySettings.ValidationResult

class PasswordValidationUseCase(
    val validator: PasswordValidator, val resourceProvider: ResourceProvider
) : BaseUseCase<PasswordValidationResultModel>() {
    /**
     * These are the inputs for the next run; newPassword and confirmPassword must be set before
     * execution, while currentPassword may stay null.
     */
    var currentPassword: String? = null
    var newPassword: String? = null
    var confirmPassword: String? = null

    override suspend fun executeOnBackground(): PasswordValidationResultModel {
        val efficientNewPassword = newPassword?: throw IllegalStateException("Required value was null.")
        val efficientConfirmPassword = confirmPassword?: throw IllegalStateException("Required value was null.")
        val efficientCurrentPassword = currentPassword

        // When all fields are empty, the result is a bare ERROR with no error texts attached.
        if (efficientNewPassword.isEmpty() &&
            efficientConfirmPassword.isEmpty() &&
            efficientCurrentPassword.isNullOrEmpty()
        ) {
            return PasswordValidationResultModel(ValidationResult.ERROR)
        }
        // A null current password gives no error and an empty one gets the not-entered message; a
        // non-empty one must still pass the validator's criteria.
        val currentPasswordError = validateField(efficientCurrentPassword, resourceProvider.getString(R.string.error_not_enter_your_current_password), isOnlyAvailability = true)
        val newPasswordError = validateField(
            value = efficientNewPassword,
            onDefaultMessage = if (efficientNewPassword.isEmpty() && efficientConfirmPassword.isNotEmpty()) resourceProvider.getString(R.string.error_not_enter_your_current_password) else null,
            isOnlyAvailability = false
        )
        // Non-empty whitespace-only input such as "  " counts as blank; otherwise a non-empty
        // value that differs from the new password is a mismatch, and an empty value gives no
        // error.
        val confirmPasswordError = when {
            (efficientConfirmPassword.isEmpty() || efficientConfirmPassword.isNotBlank()).not() -> resourceProvider.getString(R.string.error_blank)
            efficientConfirmPassword.isNotEmpty() && efficientNewPassword != efficientConfirmPassword -> resourceProvider.getString(
                R.string.error_confirm_password_doesnt_match
            )

            else -> null
        }

        val isValid = efficientNewPassword.isNotEmpty() && efficientConfirmPassword.isNotEmpty() &&
                currentPasswordError == null && newPasswordError == null && confirmPasswordError == null
                && efficientNewPassword == efficientConfirmPassword

        return PasswordValidationResultModel(
            validationResult = if (isValid) ValidationResult.SUCCESS else ValidationResult.ERROR,
            passwordErrorText = newPasswordError,
            confirmPasswordErrorText = confirmPasswordError,
            oldPasswordErrorText = currentPasswordError
        )
    }

    // Returns the error message for a password field, or null when it is acceptable.
    fun validateField(
        value: String?,
        onDefaultMessage: String?,
        isOnlyAvailability: Boolean
    ): String? {
        return if (value == null) {
            if (isOnlyAvailability) null
            else onDefaultMessage
        } else when {
            // This is true only for a non-empty, all-whitespace value such as "   ", which is
            // reported as blank before any criteria check.
            !(value.isEmpty() || value.isNotBlank()) -> resourceProvider.getString(R.string.error_blank)
            value.isNotEmpty() -> when {
                !validator.isValidPassword(value) -> resourceProvider.getString(R.string.error_password_criteria)
                else -> null
            }

            else -> onDefaultMessage
        }
    }
}
