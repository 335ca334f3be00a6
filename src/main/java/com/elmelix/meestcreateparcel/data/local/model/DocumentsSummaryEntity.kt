/*
 * Pairs a title string with a value string, as listed in ParcelClientEntity's documentsSummary.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep

@Keep
data class DocumentsSummaryEntity(
    val title: String,
    val value: String,
)
