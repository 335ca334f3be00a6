/*
 * Fetches the list of prohibited goods through the repository's getLandaTro call and returns it,
 * throwing when the result is an error.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.prohibited.ProhibitedGoodsUI
import repository.ParcelRepository

class GetLandaTroUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<List<ProhibitedGoodsUI>>() {

    override suspend fun executeOnBackground(): List<ProhibitedGoodsUI> {
        // The repository must be a CreateParcelRepositoryImpl, otherwise the cast throws
        // ClassCastException; non-error results are cast to SuccessResult.
        return when (val response = (repository as CreateParcelRepositoryImpl).getLandaTro()) {
            is ErrorResult -> throw extractException(response)
            else -> (response as SuccessResult).data as List<ProhibitedGoodsUI>
        }
    }
}
