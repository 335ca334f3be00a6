/*
 * Fetches the available country entities from the settings repository and returns them, throwing
 * the exception taken from an error result.
 */
package com.elmelix.meestsettings.domain.usecase

import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.SettingsRepository

class GetAvailableCountriesEntityUseCase constructor(private val repository: SettingsRepository) :
    BaseUseCase<List<AvailableCountryEntity>>() {

    @Throws(Exception::class)
    override suspend fun executeOnBackground(): List<AvailableCountryEntity> {
        val result = repository.getAvailableCountryEntities()
        if (result is ErrorResult) {
            throw extractException(result)
        }
        // Any result that is not an ErrorResult is cast to SuccessResult. Its data is cast to the
        // list without checking the elements.
        return (result as SuccessResult).data as List<AvailableCountryEntity>
    }
}
