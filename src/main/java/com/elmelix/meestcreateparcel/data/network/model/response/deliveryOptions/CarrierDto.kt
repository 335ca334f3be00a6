/*
 * Describes one carrier entry parsed by Gson, nesting a DeliveryServiceDto and, only when
 * pudo_info holds an object, a PudoDTO; the other five fields are plain strings.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep

import com.elmelix.meestcreateparcel.data.network.model.response.pudo.PudoDTO

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class CarrierDto(
    @b_2("name")
    val name: String,
    @b_2("code")
    val code: String,
    @b_2("slug")
    val slug: String,
    @b_2("branch_uuid")
    val branchUUID: String,
    @b_2("delivery_carrier")
    val deliveryCarrier: String,
    @b_2("delivery_service")
    val deliveryService: DeliveryServiceDto,
    @b_2("pudo_info")
    val pudoInfo: PudoDTO?
)
