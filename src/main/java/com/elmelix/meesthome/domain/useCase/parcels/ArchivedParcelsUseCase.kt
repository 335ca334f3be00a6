/*
 * Fetches one page of archived parcels from the repository and unwraps the result. An ErrorResult
 * becomes a thrown exception through extractException, and anything else is read as SuccessResult
 * data.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel
import com.elmelix.meesthome.domain.model.parcelAction.ParcelFilterType

/**
 * Pages archived parcels ten at a time, always with the ARCHIVED filter and no search query.
 */
class ArchivedParcelsUseCase(private val repository: HomeRepository) : BaseUseCase<ParcelsHomeDataModel>() {
    val pageSize = 10
    /**
     * Read once when the use case is built, so the filter sent is always the ARCHIVED code.
     */
    val apiCode = ParcelFilterType.ARCHIVED.apiCode
    /**
     * Starts at page 1; callers advance it between executions to fetch the next ten, e.g. page 3
     * covers items 21 to 30.
     */
    var page = 1


    override suspend fun executeOnBackground(): ParcelsHomeDataModel {
        // No sort key is sent. page is read when this runs, so a change made between executions
        // applies to the next request.
        val result = repository.getArchivedParcelList(page, pageSize, sortBy = null, filter = apiCode)

        return when (result) {
            is ErrorResult -> throw extractException(result)
            else -> (result as SuccessResult).data as ParcelsHomeDataModel
        }
    }
}
