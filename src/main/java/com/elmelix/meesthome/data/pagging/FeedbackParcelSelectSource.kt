package com.elmelix.meesthome.data.pagging

import android.accounts.NetworkErrorException
import com.elmelix.meestcore.data.network.BasePagingSource
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class FeedbackParcelSelectSource(
    private val repository: HomeRepository
) : BasePagingSource() {

    /**
     * Both dates are read on every fetch, so changing them affects only pages loaded afterwards.
     */
    var dateFrom: String? = null
    var dateTo: String? = null

    // The page size is fixed at 10 for this source
    override suspend fun fetchPage(page: Int, pageSize: Int): Any {
        // The pageSize argument is ignored and 10 is always sent, so callers asking for another
        // size still get pages of ten.
        return when (val result =
            repository.getParcelsHome(page = page, limit = 10, dateTo = dateTo, dateFrom = dateFrom)) {
            is ErrorResult -> throw result.exception
                ?: NetworkErrorException(result.message)

            is SuccessResult -> {
                val data = result.data as ParcelsHomeDataModel
                // Despite the name, no filtering happens here; the parcels are passed through as
                // returned.
                val filteredList = data.parcels
                SuccessResult(filteredList)
            }
        }
    }
}
