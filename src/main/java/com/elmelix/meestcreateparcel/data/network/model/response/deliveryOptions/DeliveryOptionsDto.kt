/*
 * Top-level delivery options response: a miles list plus two nullable nested objects.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DeliveryOptionsDto(
    @b_2("miles")
    val milesData: List<MilesDataDTO>,
    @b_2("static_time_strings")
    val staticTimeStrings: StaticTimeStringsDto?,
    @b_2("grouped_prices")
    val groupedPrices: GroupedPricesDto?
)
