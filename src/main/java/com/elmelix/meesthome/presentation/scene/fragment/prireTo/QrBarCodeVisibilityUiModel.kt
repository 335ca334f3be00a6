/*
 * Says whether the QR/barcode block is shown and whether it reacts to clicks.
 */
package com.elmelix.meesthome.presentation.scene.fragment.prireTo

import androidx.annotation.Keep

@Keep
data class QrBarCodeVisibilityUiModel(
    val isBlockVisible: Boolean,
    val qrBarCodeClickable: Boolean
)
