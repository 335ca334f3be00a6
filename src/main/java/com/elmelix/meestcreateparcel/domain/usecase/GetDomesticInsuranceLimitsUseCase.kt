/*
 * Fetches domestic insurance limits for a country and currency, with an optional insurance type,
 * and returns them as InsuranceLimitsUI.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.InsuranceLimitsUI
import repository.ParcelRepository

class GetDomesticInsuranceLimitsUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<InsuranceLimitsUI>() {

    var countryCode: String? = null
    var currencyCode: String? = null
    var insuranceType: String? = null

    override suspend fun executeOnBackground(): InsuranceLimitsUI {
        // countryCode and currencyCode must be set before execution or checkNotNull throws
        // IllegalStateException; insuranceType may stay null and is passed on unchanged.
        checkNotNull(countryCode)
        checkNotNull(currencyCode)
        // An ErrorResult is turned into a thrown exception; any other result is cast to
        // SuccessResult.
        return when (val response = (repository as CreateParcelRepositoryImpl).getDomesticInsuranceLimits(
            countryCode!!, currencyCode!!, insuranceType
        )) {
            is ErrorResult -> throw extractException(response)
            else -> (response as SuccessResult).data as InsuranceLimitsUI
        }
    }
}
