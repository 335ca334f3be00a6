/*
 * Groups four parcel measurements as doubles, with no units or range checks.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model

import androidx.annotation.Keep

@Keep
data class DimensModel(
    val length: Double,
    val width: Double,
    val height: Double,
    val weight: Double,
)
