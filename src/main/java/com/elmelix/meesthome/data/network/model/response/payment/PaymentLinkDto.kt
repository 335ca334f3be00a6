package com.elmelix.meesthome.data.network.model.response.payment

import androidx.annotation.Keep

import serialization.JsonName

@Keep
data class PaymentLinkDto(
    @field:JsonName("link") val link: String,
)
