/*
 * Holds parcel weight, the three dimensions and both zip codes as strings, so the values stay
 * unparsed text.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model

import androidx.annotation.Keep

@Keep
data class ParcelParamsModel(
    val weight: String,
    val length: String,
    val width: String,
    val height: String,
    val zipFrom: String,
    val zipTo: String,
) {
    /**
     * Private defaults describe a 1 kg parcel in a 30 by 20 by 10 cm box.
     */
    companion object {
        private const val DEFAULT_WEIGHT_KG: Double = 1.0
        private const val DEFAULT_LENGTH_CM: Double = 30.0
        private const val DEFAULT_WIDTH_CM: Double = 20.0
        private const val DEFAULT_HEIGHT_CM: Double = 10.0
    }
}
