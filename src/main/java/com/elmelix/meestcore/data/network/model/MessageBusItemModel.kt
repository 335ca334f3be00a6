/*
 * Message bus item built from notification data; shipmentId and description may be null.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep

@Keep
data class MessageBusItemModel(
    val shipmentId: Long?,
    val type: MessageBussType,
    val message: String,
    val description: String?,
)
