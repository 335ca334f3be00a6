/*
 * Holds one field update: its id, its text and a separate backend value.
 */
package com.elmelix.meestcore.domain.model.dynamicFields

import androidx.annotation.Keep

@Keep
data class UpdateFieldModel(
    val fieldId: String,
    val text: String,
    val backendValue: String,
)
