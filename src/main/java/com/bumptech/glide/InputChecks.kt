/*
 * Scans the text one char at a time and flags it as soon as any char is forbidden.
 */
package com.bumptech.glide

/** Checks on typed text. */
object InputChecks {

    /**
     * Forbidden input is emoji and other pictographs: a character of a surrogate pair or any other
     * symbol (Unicode category So).
     */
    fun isForbiddenInput(text: String): Boolean = text.any {
        val type = Character.getType(it)
        // Emoji outside the basic plane are two surrogate chars, so they hit the first test;
        // letters, digits and empty text give false.
        type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()
    }
}
