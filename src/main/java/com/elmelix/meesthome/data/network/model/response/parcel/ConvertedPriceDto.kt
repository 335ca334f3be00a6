/*
 * Pairs a total price with its currency text, read from total_price and currency.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldKey

@Keep
data class ConvertedPriceDto(
    @FieldKey("total_price") val totalPrice: Double,
    @FieldKey("currency") val currency: String,
)
