/*
 * Two values for the shape of a code image; @Keep keeps the enum's names through code shrinking.
 */
package com.elmelix.meesthome.domain.model.qrBarCode

import androidx.annotation.Keep

/**
 * The kind of code image shown: a square QR code or a wide barcode.
 */
@Keep
enum class CodeType {
    QR,
    BARCODE
}
