/*
 * Pins a sender country code at position orderIndex; id defaults to 0 when omitted.
 */
package com.elmelix.meestcore.data.local.model.shipment

import androidx.annotation.Keep

@Keep
data class SenderPinnedEntity(
    val id: Long = 0,
    val countryCode: String,
    val orderIndex: Int
)
