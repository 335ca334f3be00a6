/*
 * A single setting of a country, grouped by category as a name-value pair.
 */
package com.elmelix.meestcore.data.local.model.country

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Gson can still leave these non-null Strings null when a key is missing.
 */
@Keep
data class CountrySettingsEntity(
    @b_2("category")
    val category: String,

    @b_2("name")
    val name: String,

    @b_2("value")
    val value: String
)
