/*
 * Pairs each selection-field state with a border drawable and a flag for showing error text; only
 * ERROR turns the text on.
 */
package com.elmelix.meestcore.presentation.base.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
enum class SelectionDialogErrorState(@DrawableRes val borderRes: Int, val errorTextVisibility: Boolean) {
    DEFAULT(2131165369, false),
    DEFAULT_WITHOUT_STROKE(2131165887, false),
    ERROR(2131165366, true),
    DEFAULT_INPUT_SELECTOR(2131165784, false)
}
