/*
 * Four Double delivery limits read by Gson from snake_case JSON keys.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryLimit

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DeliveryLimitsDto(
    @b_2("min_weight")
    val minInsurance: Double,
    @b_2("max_weight")
    val maxWeight: Double,
    @b_2("max_vol_weight")
    val maxVolWeight: Double,
    @b_2("max_side")
    val maxSide: Double
)
