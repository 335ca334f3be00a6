/*
 * Runs the repository's storeAvailableCountries call and returns its data as an
 * AvailableCountryEntity list. An ErrorResult stops the run by being thrown as an exception.
 */
package com.elmelix.meestsettings.domain.usecase

import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.SettingsRepository

class StoreAvailableCountriesUseCase(private val repository: SettingsRepository) : BaseUseCase<List<AvailableCountryEntity>>() {
    override suspend fun executeOnBackground(): List<AvailableCountryEntity> {
        // The returned list comes from the repository response, not from any input on this use
        // case.
        val response = repository.storeAvailableCountries()
        if (response is ErrorResult) throw extractException(response)
        return (response as SuccessResult).data as List<AvailableCountryEntity>
    }
}
