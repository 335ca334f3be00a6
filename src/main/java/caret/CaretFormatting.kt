/*
 * Holds a fixed group of caret formatting settings: a holder, two optional characters and an
 * enabled flag.
 */
package caret

import app.dispatch.AbstractHolder

class CaretFormatting(
    val state: AbstractHolder,
    val firstChar: Char?,
    val enabled: Boolean,
    val secondChar: Char?,
)
