/*
 * Holds one promo code with its numeric id and its discount as a Double.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.promoCode

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PromoCodeItemDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("code")
    val code: String,
    @SerializedName("discount")
    val discount: Double,
)
