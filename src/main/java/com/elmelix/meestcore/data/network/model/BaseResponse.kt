/*
 * Generic Gson envelope for responses: a payload of type T in data, plus nullable flags, message
 * bus entries and pagination metadata.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BaseResponse<T>(
    @b_2("success") val success: Boolean,
    @b_2("message") val message: String,
    @b_2("data") val data: T,
    @b_2("flags") val flags: List<FlagsDto>?,
    @b_2("message_bus") val messageBus: List<MessageBusDto>?,
    @b_2("meta") val meta: PaginationMetaDataDto?
)
