/*
 * Wraps the single link string read from the JSON "link" key.
 */
package com.elmelix.meesthome.data.network.model.response.payment

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class PaymentLinkDto(
    @field:JsonName("link") val link: String,
)
