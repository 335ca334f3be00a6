/*
 * Carries a parcel's id, number and QR/barcode number between screens.
 */
package com.elmelix.meesthome.presentation.scene.fragment.prireTo

import androidx.annotation.Keep

@Keep
data class QrBarCodeTransitionModel(
    val parcelId: Long,
    val parcelNumber: String,
    val parcelQrBarCodeNumber: String
)
