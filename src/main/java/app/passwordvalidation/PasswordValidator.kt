/*
 * Letter case is checked by comparing the password with its upper- and lower-case forms. For
 * example, "abc1!xyz" equals its lower-case form, so it has no upper-case letter and fails.
 */
package app.passwordvalidation

import java.util.Locale

/** The password rules that the tooltip shows: 8 to 30 characters, a digit, a lower and an upper case letter, a symbol. */
class PasswordValidator {

    fun isValidPassword(password: String): Boolean =
        password.length in 8..30 &&
            password.any { it.isDigit() } &&
            password != password.uppercase(Locale.getDefault()) &&
            password != password.lowercase(Locale.getDefault()) &&
            password.any { !it.isLetterOrDigit() }
}
