/*
 * Pagination counters that Gson fills from the meta object of a PagedResponse; the JSON keys match
 * the property names exactly.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class PaginationMetaDataDto(
    @JsonName("page")
    val page: Int,
    @JsonName("perPage")
    val perPage: Int,
    @JsonName("pageCount")
    val pageCount: Int,
    @JsonName("totalCount")
    val totalCount: Int,
)
