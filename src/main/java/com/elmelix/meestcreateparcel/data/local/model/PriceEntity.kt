/*
 * Holds a parcel price quote with its detail entries, delivery time text and route country codes;
 * helpers read the delivery time and the taxes entry.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep
import com.elmelix.meestcore.data.local.model.priceTypes.PriceDetailsType
import com.elmelix.meestcreateparcel.domain.model.price.PriceUIModel
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PriceEntity(
    val totalPrice: String,
    @b_2("prices")
    val prices: List<PriceUIModel>,
    var middleMileIcon: Int = 0,
    var deliveryTimeTitle: String = "",
    var deliveryTime: String = "",
    val taxesPriceValue: Double = 0.0,
    val priceValue: Double,
    val priceCurrency: String,
    val countryFromCode: String,
    val countryToCode: String,
    val link: String
) {
    fun containsDeliveryTime(): Boolean {
        return deliveryTime.isNotEmpty()
    }

    /**
     * Takes the first prices entry whose type equals the taxes API code, and gives an empty string
     * when none matches or the list is empty.
     */
    fun getTaxesPrice(): String {
        return prices.firstOrNull { it.type == PriceDetailsType.TAXES.apiCodeType }?.price ?: ""
    }
}
