/*
 * Pairs a state's display name with its list of codes.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep

@Keep
data class StateUI(
    val stateName: String,
    val stateCodes: List<String>
)
