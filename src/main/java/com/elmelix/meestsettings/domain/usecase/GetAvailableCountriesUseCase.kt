/*
 * Fetches the available-country list from SettingsRepository. An ErrorResult is thrown as an
 * exception, and a SuccessResult's data is returned as the list.
 */
package com.elmelix.meestsettings.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.SettingsRepository

class GetAvailableCountriesUseCase(private val repository: SettingsRepository) : BaseUseCase<List<SelectableDataUi>>() {
    override suspend fun executeOnBackground(): List<SelectableDataUi> {
        val response = repository.getAvailableCountries()
        // Failures leave by throwing, so the cast below sees only non-error responses.
        if (response is ErrorResult) throw extractException(response)
        return (response as SuccessResult).data as List<SelectableDataUi>
    }
}
