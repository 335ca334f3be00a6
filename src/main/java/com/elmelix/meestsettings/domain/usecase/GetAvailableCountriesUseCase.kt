package com.elmelix.meestsettings.domain.usecase

import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.SettingsRepository

/**
 * Turns the repository's ResultObject into a plain list: an Error is rethrown via
 * extractException, so callers only ever see data or an exception.
 */
class GetAvailableCountriesUseCase(private val repository: SettingsRepository) : BaseUseCase<List<SelectableDataUi>>() {
    override suspend fun executeOnBackground(): List<SelectableDataUi> {
        val response = repository.getAvailableCountries()
        if (response is ResultObject.Error) throw extractException(response)
        return (response as ResultObject.Success<List<SelectableDataUi>>).data
    }
}
