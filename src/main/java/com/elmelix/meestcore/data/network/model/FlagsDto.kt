/*
 * Gson model for a named boolean flag, the element type of BaseResponse.flags.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class FlagsDto(
    @b_2("name") val name: String,
    @b_2("value") val value: Boolean
)
