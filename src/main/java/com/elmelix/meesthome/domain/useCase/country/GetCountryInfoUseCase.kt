/*
 * Asks the home repository for the country record on a background coroutine and returns it as a
 * CountryEntity, or throws if the repository reports an error.
 */
package com.elmelix.meesthome.domain.useCase.country

import com.elmelix.meestcore.data.local.model.country.CountryEntity
import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class GetCountryInfoUseCase(private val repository: HomeRepository) : BaseUseCase<CountryEntity>() {

    override suspend fun executeOnBackground(): CountryEntity {
        val result = repository.getCountryInfo()
        // An error result stops execution here with the exception from extractException.
        if (result is ErrorResult) throw extractException(result)
        // A result that is neither an error nor a success fails this cast with a
        // ClassCastException.
        return (result as SuccessResult).data as CountryEntity
    }
}
