/*
 * Pages the parcel list from the repository, passing two date strings set by the caller as its
 * sortBy and filter arguments. A successful result is unwrapped to its parcels list and wrapped
 * again in a new SuccessResult, while errors are thrown.
 */
package com.elmelix.meesthome.data.pagging

import android.accounts.NetworkErrorException
import androidx.paging.PagingState
import com.elmelix.meestcore.data.network.BasePagingSource
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class FeedbackParcelSelectSource(
    private val repository: HomeRepository
) : BasePagingSource<ParcelUIModel>() {

    /**
     * Sent as the repository's filter argument, while dateTo below is sent as sortBy, and both may
     * stay null.
     */
    var dateFrom: String? = null
    var dateTo: String? = null

    // The page size is fixed at 10 for this source
    override suspend fun fetchPage(page: Int, pageSize: Int): Any {
        return when (val result =
            repository.getParcelsList(page = page, perPage = 10, sortBy = dateTo, filter = dateFrom)) {
            is ErrorResult -> throw result.exception
                ?: NetworkErrorException(result.message)

            else -> {
                // Assumes any non-error result is a SuccessResult holding a ParcelsHomeDataModel,
                // otherwise these casts throw ClassCastException.
                val data = (result as SuccessResult).data as ParcelsHomeDataModel
                val filteredList = data.parcels
                SuccessResult(filteredList)
            }
        }
    }

    // Refreshing reloads the page that holds the anchor item.
    override fun getRefreshKey(state: PagingState<Int, ParcelUIModel>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey?.plus(1) }
}
