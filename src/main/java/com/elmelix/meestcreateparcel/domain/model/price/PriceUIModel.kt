/*
 * Immutable price row: display text plus numeric value; textColor is null unless set.
 */
package com.elmelix.meestcreateparcel.domain.model.price

import androidx.annotation.Keep

@Keep
data class PriceUIModel(
    val title: String,
    val price: String,
    val priceValue: Double,
    val type: String,
    val textColor: Int? = null
)
