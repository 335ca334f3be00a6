/*
 * Immutable zip-field and agent settings for a parcel, kept safe from code shrinking.
 */
package com.elmelix.meestcreateparcel.domain.model.country

import androidx.annotation.Keep

@Keep
data class ParcelSettingsUi(
    val shouldShowZip: Boolean,
    val agentSettings: String,
    val zipFieldTitle: String,
)
