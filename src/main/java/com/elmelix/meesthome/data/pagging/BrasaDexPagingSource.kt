/*
 * Pages parcel search results from the repository for a query that the caller sets, using the
 * search filter's API code as the sort value. Each page request turns an ErrorResult into a thrown
 * exception and passes any other result through unchanged.
 */
package com.elmelix.meesthome.data.pagging

import android.accounts.NetworkErrorException
import androidx.paging.PagingState
import com.elmelix.meestcore.data.network.BasePagingSource
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.model.parcelAction.ParcelFilterType
import app.domain7.ErrorResult

class BrasaDexPagingSource(
    val repository: HomeRepository
) : BasePagingSource<ParcelUIModel>() {

    /**
     * Must be set before the first load, because fetchPage throws IllegalStateException while it
     * is null.
     */
    var query: String? = null

    override suspend fun fetchPage(page: Int, pageSize: Int): Any {
        val query = checkNotNull(query)
        val parcelType = ParcelFilterType.SEARCH_FILTER.apiCode
        // An ErrorResult throws its own exception, or a NetworkErrorException with its message if
        // none is set.
        return when (val result = repository.searchParcels(
            page = page,
            perPage = pageSize,
            sortBy = parcelType,
            search = query,
        )) {
            is ErrorResult -> throw result.exception
                ?: NetworkErrorException(result.message)

            else -> result
        }
    }

    // Refreshing reloads the page that holds the anchor item.
    override fun getRefreshKey(state: PagingState<Int, ParcelUIModel>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
}
