/*
 * Holds a price range as from and to amounts, both parsed as doubles.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PriceRangeDto(
    @b_2("from")
    val from: Double,
    @b_2("to")
    val to: Double
)
