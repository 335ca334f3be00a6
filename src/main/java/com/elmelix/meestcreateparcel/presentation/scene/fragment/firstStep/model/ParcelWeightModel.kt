/*
 * Pairs physical and volume weight with a flag for showing the volume figure.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model

import androidx.annotation.Keep

@Keep
data class ParcelWeightModel(
    val physicalWeight: Double,
    val volumeWeight: Double,
    val shouldShowVolumeWeight: Boolean,
)
