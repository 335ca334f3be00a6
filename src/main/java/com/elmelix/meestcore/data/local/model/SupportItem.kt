/*
 * Pairs a support type string with its URL as a value.
 */
package com.elmelix.meestcore.data.local.model

import androidx.annotation.Keep

@Keep
data class SupportItem(
    val type: String,
    val url: String,
)
