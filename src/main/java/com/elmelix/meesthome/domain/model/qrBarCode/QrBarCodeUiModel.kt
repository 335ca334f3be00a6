/*
 * Holds a CodeType together with a Bitmap as one data value.
 */
package com.elmelix.meesthome.domain.model.qrBarCode

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class QrBarCodeUiModel(
    val codeType: CodeType,
    val bitmap: Bitmap
)
