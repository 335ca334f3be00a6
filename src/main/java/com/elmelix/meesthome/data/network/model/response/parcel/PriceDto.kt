/*
 * Carries a parcel's total price and its currency string, which Gson reads from total_price and
 * currency.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PriceDto(
    @field:SerializedName("total_price") val totalPrice: Double,
    @field:SerializedName("currency") val currency: String
)
