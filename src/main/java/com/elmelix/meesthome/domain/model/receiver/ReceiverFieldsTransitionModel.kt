/*
 * Holds a name and value pair, where either string may be null.
 */
package com.elmelix.meesthome.domain.model.receiver

import androidx.annotation.Keep

@Keep
data class ReceiverFieldsTransitionModel(
    val name: String?,
    val value: String?
)
