/*
 * Holds a parsed server response that pairs an optional payment link with a shipment.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.misaNor

import androidx.annotation.Keep

import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ShipmentDTO

import com.google.gson.annotations.SerializedName

@Keep
data class ContentDto(
    @SerializedName("payment_link")
    val paymentLink: String?,
    @SerializedName("shipment")
    val shipment: ShipmentDTO
)
