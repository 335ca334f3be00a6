/*
 * Fetches the available-currency list from SettingsRepository. An ErrorResult is thrown as an
 * exception, and a SuccessResult's data is returned as the list.
 */
package com.elmelix.meestsettings.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.SettingsRepository

class GetAvailableCurrencyUseCase(private val repository: SettingsRepository) : BaseUseCase<List<SelectableDataUi>>() {
    override suspend fun executeOnBackground(): List<SelectableDataUi> {
        val response = repository.getAvailableCurrency()
        if (response is ErrorResult) throw extractException(response)
        // Only List itself is checked at runtime because the element type is erased, so a wrong
        // element type shows up later, where items are read.
        return (response as SuccessResult).data as List<SelectableDataUi>
    }
}
