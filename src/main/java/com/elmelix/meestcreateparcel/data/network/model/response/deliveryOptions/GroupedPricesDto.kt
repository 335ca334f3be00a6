/*
 * Holds an optional price range for each delivery mode: air, sea, expedited, car and undefined.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each mode is nullable, so a key missing from the JSON leaves that range null.
 */
@Keep
data class GroupedPricesDto(
    @b_2("air")
    val air: PriceRangeDto?,
    @b_2("sea")
    val sea: PriceRangeDto?,
    @b_2("expedited")
    val expedited: PriceRangeDto?,
    @b_2("car")
    val car: PriceRangeDto?,
    @b_2("undefined")
    val undefined: PriceRangeDto?
)
