package com.elmelix.meestsettings.domain.usecase

import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.SettingsRepository

/**
 * Asks the repository to store available countries and returns the stored entities; an Error
 * result is thrown instead of returned.
 */
class StoreAvailableCountriesUseCase(private val repository: SettingsRepository) : BaseUseCase<List<AvailableCountryEntity>>() {
    override suspend fun executeOnBackground(): List<AvailableCountryEntity> {
        val response = repository.storeAvailableCountries()
        if (response is ResultObject.Error) throw extractException(response)
        return (response as ResultObject.Success<List<AvailableCountryEntity>>).data
    }
}
