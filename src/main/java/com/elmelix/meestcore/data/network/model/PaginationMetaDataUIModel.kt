/*
 * The same four pagination counters as PaginationMetaDataDto, without any JSON key annotations.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep

@Keep
data class PaginationMetaDataUIModel(
    val page: Int,
    val perPage: Int,
    val pageCount: Int,
    val totalCount: Int,
)
