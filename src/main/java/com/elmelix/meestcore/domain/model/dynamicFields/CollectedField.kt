/*
 * Pairs an id and a string value with its DynamicField definition.
 */
package com.elmelix.meestcore.domain.model.dynamicFields

import androidx.annotation.Keep

@Keep
data class CollectedField(
    val id: String,
    val value: String,
    val field: DynamicField,
)
