/*
 * Loads the countries offered for changing location from the repository and returns them as
 * selectable items. An error result is rethrown as an exception.
 */
package com.elmelix.meesthome.domain.useCase.map

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class GetChangeLocationCountriesUseCase(private val repository: HomeRepository): BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): List<SelectableDataUi> {
        return when (val result = repository.getChangeLocationCountryList()) {
            is ErrorResult -> throw result.extractException()
            else -> (result as SuccessResult).data as List<SelectableDataUi>
        }
    }
}
