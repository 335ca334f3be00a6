package com.elmelix.meestsettings.domain.usecase

import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.SettingsRepository

/**
 * Fetches the currency list; an Error result becomes a thrown exception, and the cast assumes
 * every other result is a Success.
 */
class GetAvailableCurrencyUseCase(private val repository: SettingsRepository) : BaseUseCase<List<SelectableDataUi>>() {
    override suspend fun executeOnBackground(): List<SelectableDataUi> {
        val response = repository.getAvailableCurrency()
        if (response is ResultObject.Error) throw extractException(response)
        return (response as ResultObject.Success<List<SelectableDataUi>>).data
    }
}
