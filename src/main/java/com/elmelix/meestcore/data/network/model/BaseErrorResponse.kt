/*
 * Generic Gson model of an error response body: data carries type T, and errors is nullable.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BaseErrorResponse<T>(
    @b_2("message") val message: String,
    @b_2("success") val success: Boolean,
    @b_2("data") val data: T,
    @b_2("errors") val errors: List<ErrorsDTO>?,
)
