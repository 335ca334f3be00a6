package app.transition

/**
 * Each field holds an error message for its input, or null when there is none.
 */
data class PasswordValidationTransitionModel(
    val passwordErrorText:String?,
    val confirmPasswordErrorText:String?,
    val oldPasswordErrorText:String?
) {
}
