/*
 * Gson model for one error entry: a key with its list of string values.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ErrorsDTO(
    @b_2("key") val key: String,
    @b_2("values") val values: List<String>,
)
