/*
 * Parsed JSON validation rule made of a regex, optional flags and an error text; only flags is
 * nullable.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class FrontendValidationDto(
    @b_2("regex") val regex: String,
    @b_2("flags") val flags: String?,
    @b_2("error") val error: String
)
