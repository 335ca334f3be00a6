/*
 * Holds a password check's outcome plus optional error texts for the new, confirmation and old
 * password fields, each defaulting to null.
 */
package com.elmelix.meestsettings.domain.model.securitySettings

import androidx.annotation.Keep

@Keep
data class PasswordValidationResultModel(
    val validationResult: ValidationResult,
    val passwordErrorText: String? = null,
    val confirmPasswordErrorText: String? = null,
    val oldPasswordErrorText: String? = null
)
