/*
 * The total parcel price as a Double, paired with its currency string, read from JSON.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ParcelPriceDTO(
    @b_2(value = "total_price") val totalPrice: Double,
    @b_2(value = "currency") val currency: String
)
