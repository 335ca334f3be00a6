/*
 * Fetches the country list for a language from the repository. An error result is rethrown through
 * extractException, and a success's data is cast to a list of SelectableDataUi.
 */
package com.elmelix.meestauth.domain.useCase.country

import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class GetCountryListUseCase(
    private val repository: AuthRepositoryImpl
) : BaseUseCase<Any?>() {

    /**
     * Required input: checkNotNull throws IllegalStateException if execution starts while this is
     * still null.
     */
    var languageCode: String? = null

    override suspend fun executeOnBackground(): List<SelectableDataUi> {
        val result = repository.getCountriesList(checkNotNull(languageCode))
        if (result is ErrorResult) throw extractException(result)
        return (result as SuccessResult).data as List<SelectableDataUi>
    }
}
