/*
 * Carries a selector-visibility flag, an HS code and a document warning.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep

@Keep
data class MisaNorTypeModel(
    val shouldShowTypeSelector: Boolean,
    val hsCode: String,
    val documentWarningText: String
)
