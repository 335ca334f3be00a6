package com.elmelix.meesthome.domain.useCase.parcels

import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel

/**
 * The page, status and query values go to the repository unchecked, so null in any of them is
 * passed through as is.
 */
class GetParcelsUseCase(private val repository: HomeRepository) : BaseUseCase<ParcelsHomeDataModel>() {
    val pageSize = 10

    /**
     * Callers set this per request; the page size stays fixed at 10.
     */
    var page: Int? = null
    var status: String? = null
    var query: String? = null

    override suspend fun executeOnBackground(): ParcelsHomeDataModel {
        val result = repository.getParcels(page, pageSize, status, query)

        return when (result) {
            is ResultObject.Error -> throw this.extractException(result)
            else -> (result as ResultObject.Success<ParcelsHomeDataModel>).data
        }
    }
}
