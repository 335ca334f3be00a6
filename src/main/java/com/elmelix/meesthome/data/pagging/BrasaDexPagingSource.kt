package com.elmelix.meesthome.data.pagging

import android.accounts.NetworkErrorException
import com.elmelix.meestcore.data.network.BasePagingSource
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.parcelAction.ParcelFilterType
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class BrasaDexPagingSource(
    private val repository: HomeRepository
) : BasePagingSource() {

    var query: String? = null

    /**
     * Errors become exceptions so the paging base can report them; the success result is returned
     * unchanged.
     */
    override suspend fun fetchPage(page: Int, pageSize: Int): Any {
        // The query must be set before the first page loads, or checkNotNull throws
        // IllegalStateException.
        val query = checkNotNull(query)
        // Search always uses the search filter code, whatever filter the screen shows.
        val parcelType = ParcelFilterType.SEARCH_FILTER.apiCode
        return when (val result = repository.searchParcels(
            page = page,
            limit = pageSize,
            parcelsTypes = parcelType,
            query = query,
        )) {
            is ErrorResult -> throw result.exception
                ?: NetworkErrorException(result.message)

            is SuccessResult -> result
        }
    }
}
