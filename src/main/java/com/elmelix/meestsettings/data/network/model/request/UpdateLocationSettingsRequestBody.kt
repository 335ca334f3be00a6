/*
 * Gson request body with no SerializedName, so the JSON keys are the property names lang, currency
 * and measures.
 */
package com.elmelix.meestsettings.data.network.model.request

import androidx.annotation.Keep

@Keep
data class UpdateLocationSettingsRequestBody(
    val lang: String,
    val currency: String,
    val measures: Int
)
