/*
 * Text input kinds; setupInputType picks one by ordinal, so reordering changes behaviour.
 */
package com.elmelix.meestcore.presentation.customView.inputField

import androidx.annotation.Keep

@Keep
enum class InputFiledTypes {
    NAME,
    SENTENCE
}
