/*
 * Holds a full text and two separate span texts for dimensions and weight.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model

import androidx.annotation.Keep

@Keep
data class RestrictionModel(
    val fullText: String,
    val dimensSpanText: String,
    val weightSpanText: String,
)
