/*
 * The whole name must match, and an empty name fails because + needs one character.
 */
package validation

private val nameRegex = Regex("^[\\p{L} .'-]+$")

// A person's name: letters, spaces, dots, apostrophes and hyphens only.
fun String.isValidName(): Boolean = nameRegex.matches(this)
