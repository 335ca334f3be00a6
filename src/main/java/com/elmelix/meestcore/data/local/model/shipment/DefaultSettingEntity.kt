/*
 * Holds one setting value, keyed by category and name, with no country scope.
 */
package com.elmelix.meestcore.data.local.model.shipment

import androidx.annotation.Keep

@Keep
data class DefaultSettingEntity(
    val category: String,
    val name: String,
    val value: String
)
