package app.transition

/**
 * Each field holds an error message for its input, or null when there is none.
 */
data class PasswordValidationTransitionModel(
    val passwordErrorText:String?,
    val confirmPasswordErrorText:String?,
    val oldPasswordErrorText:String?,
    // The old password field is shown (the user has a password to confirm).
    val isOldPasswordVisible: Boolean = true
) {
    // The error texts under the names the form's error setup reads.
    val passwordError: String?
        get() = passwordErrorText
    val repeatPasswordError: String?
        get() = confirmPasswordErrorText
    val oldPasswordError: String?
        get() = oldPasswordErrorText

}
