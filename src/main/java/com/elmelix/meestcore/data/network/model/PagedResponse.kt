/*
 * Generic Gson envelope for a paged reply: a success flag, a message, a payload of type T, and
 * pagination data under meta.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class PagedResponse<T>(
    @JsonName("success")
    val success: Boolean,
    @JsonName("message")
    val message: String,
    @JsonName("data")
    val data: T,
    @JsonName("meta")
    val meta: PaginationMetaDataDto,
)
