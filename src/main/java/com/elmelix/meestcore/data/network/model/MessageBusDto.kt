/*
 * Gson model of one message bus entry: snake_case JSON keys such as shipment_id and
 * additional_information map onto Kotlin properties, and @Keep stops code shrinking from removing
 * the class.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class MessageBusDto(
    @JsonName("shipment_id")
    val shipmentId: Long,
    @JsonName("type")
    val type: String,
    @JsonName("subtype")
    val subtype: String,
    @JsonName("message")
    val message: String,
    @JsonName("order")
    val order: Int,
    @JsonName("additional_information")
    val additionalInformation: List<AdditionalInformationDto>,
)
