/*
 * Pins a code for a receiver country, with orderIndex giving its position.
 */
package com.elmelix.meestcore.data.local.model.shipment

import androidx.annotation.Keep

@Keep
data class ReceiverPinnedEntity(
    val countryCode: String,
    val pinnedCode: String,
    val orderIndex: Int
)
