/*
 * Fetches insurance limits with no parameters and returns them as InsuranceLimitsUI, turning an
 * error result into a thrown exception.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.InsuranceLimitsUI
import repository.ParcelRepository

class GetInsuranceLimitsUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<InsuranceLimitsUI>() {

    override suspend fun executeOnBackground(): InsuranceLimitsUI {
        // A repository other than CreateParcelRepositoryImpl makes the cast throw
        // ClassCastException before any request.
        return when (val response = (repository as CreateParcelRepositoryImpl).getInsuranceLimits()) {
            is ErrorResult -> throw extractException(response)
            else -> (response as SuccessResult).data as InsuranceLimitsUI
        }
    }
}
