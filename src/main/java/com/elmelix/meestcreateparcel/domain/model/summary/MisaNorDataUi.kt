/*
 * Holds one content item's display strings, plus a flag for whether to show imei.
 */
package com.elmelix.meestcreateparcel.domain.model.summary

import androidx.annotation.Keep

@Keep
data class MisaNorDataUi(
    val contentName: String,
    val quantity: String,
    val declaredValue: String,
    val shouldShowImei: Boolean,
    val imei: String,
    val description: String
)
