/*
 * Holds one receiver dynamic field as a name and value pair, both nullable.
 */
package com.elmelix.meestcreateparcel.domain.model.receiver

import androidx.annotation.Keep

@Keep
data class ReceiverDynamicFieldsData(
    val name: String?,
    val value: String?
)
