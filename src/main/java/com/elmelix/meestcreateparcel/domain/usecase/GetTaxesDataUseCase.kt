/*
 * Loads tax data for a country code and a city id. Both properties must be set before running; an
 * ErrorResult is rethrown, and success data is cast to TaxesUIModel.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesUIModel
import app.domain7.ErrorResult
import app.domain7.SuccessResult
import repository.ParcelRepository

class GetTaxesDataUseCase(
    private val repository: ParcelRepository
): BaseUseCase<Any?>() {

    var countryCode: String? = null
    var cityId: Long? = null

    override suspend fun executeOnBackground() : TaxesUIModel {
        // Both checks run before the repository call, so no request is made when either value is
        // missing.
        checkNotNull(countryCode)
        checkNotNull(cityId)
        val result =
            (repository as CreateParcelRepositoryImpl).getTaxes(countryCode!!, cityId!!)
        if (result is ErrorResult) throw extractException(result)
        return ((result as SuccessResult).data as TaxesUIModel)
    }
}
