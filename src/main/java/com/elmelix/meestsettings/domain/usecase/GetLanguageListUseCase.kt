/*
 * Fetches the language list from SettingsRepository. An ErrorResult is thrown as an exception, and
 * a SuccessResult's data is returned as a list of SelectableDataUi.
 */
package com.elmelix.meestsettings.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.SettingsRepository

class GetLanguageListUseCase(private val repository: SettingsRepository) : BaseUseCase<List<SelectableDataUi>>() {
    override suspend fun executeOnBackground(): List<SelectableDataUi> {
        val response = repository.getLanguageList()
        // Throwing here keeps errors away from the unwrap on the next line.
        if (response is ErrorResult) throw extractException(response)
        return (response as SuccessResult).data as List<SelectableDataUi>
    }
}
