/*
 * Pairs weight and dimensions as preformatted strings for one summary.
 */
package com.elmelix.meestcreateparcel.domain.model.summary

import androidx.annotation.Keep

@Keep
data class PrireToDataUi(
    val weight: String,
    val dimensions: String
)
