/*
 * Holds four display strings, one title each for weight, length, width and height.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model

import androidx.annotation.Keep

@Keep
data class ParamsTitleModel(
    val weightTitle: String,
    val lengthTitle: String,
    val widthTitle: String,
    val heightTitle: String,
)
