/*
 * Fetches one page of the parcel list, ten items per page, with a status filter and a query chosen
 * by the caller. The repository result is unwrapped into a ParcelsHomeDataModel, or into a thrown
 * exception for an ErrorResult.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel

/**
 * The page, status and query values go to the repository unchecked, so null in any of them is
 * passed through as is.
 */
class ParcelsUseCase(private val repository: HomeRepository) : BaseUseCase<ParcelsHomeDataModel>() {
    val pageSize = 10

    /**
     * Callers set this per request; the page size stays fixed at 10.
     */
    var page: Int? = null
    var status: String? = null
    var query: String? = null

    override suspend fun executeOnBackground(): ParcelsHomeDataModel {
        // query is passed as the sortBy argument and status as filter. All three values are read
        // when this runs, so setting them just before each execution is enough.
        val result = repository.getParcelsList(page, pageSize, sortBy = query, filter = status)

        return when (result) {
            is ErrorResult -> throw extractException(result)
            else -> (result as SuccessResult).data as ParcelsHomeDataModel
        }
    }
}
