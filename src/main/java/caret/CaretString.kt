/*
 * Pairs a text with a caret index and a gravity setting, with data-class equality and copy.
 */
package caret

import gravity.WebViewFeatureFlags

data class CaretString(
    val string: String,
    val caretPosition: Int,
    val caretGravity: WebViewFeatureFlags
)
