/*
 * Holds one setting value, keyed by category and name, for a single country code.
 */
package com.elmelix.meestcore.data.local.model.shipment

import androidx.annotation.Keep

@Keep
data class CountrySettingEntity(
    val countryCode: String,
    val category: String,
    val name: String,
    val value: String
)
