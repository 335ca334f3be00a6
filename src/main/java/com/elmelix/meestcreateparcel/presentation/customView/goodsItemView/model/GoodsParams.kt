/*
 * Holds one goods entry's values: price and count stay strings, and description defaults to empty.
 */
package com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model

import androidx.annotation.Keep

@Keep
data class GoodsParams(
    val price: String,
    val count: String,
    val id: Long,
    val imei: String,
    val description: String = ""
)
