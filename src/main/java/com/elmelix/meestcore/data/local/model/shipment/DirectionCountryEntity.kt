/*
 * Describes one country by code and type, with its emoji, dial code and localized display name.
 */
package com.elmelix.meestcore.data.local.model.shipment

import androidx.annotation.Keep

@Keep
data class DirectionCountryEntity(
    val code: String,
    val type: String,
    val emoji: String,
    val dialCode: String,
    val localizedName: String
)
