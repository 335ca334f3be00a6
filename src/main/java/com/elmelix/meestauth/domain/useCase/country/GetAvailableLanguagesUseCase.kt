/*
 * Fetches a country's available languages from the repository. An error result is rethrown as an
 * exception, and a success is unwrapped as a list of strings.
 */
package com.elmelix.meestauth.domain.useCase.country

import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class GetAvailableLanguagesUseCase(
    private val repository: AuthRepositoryImpl
) : BaseUseCase<Any?>() {

    /**
     * Set this before execution, because checkNotNull throws IllegalStateException while it is
     * null.
     */
    var countryCode: String? = null

    override suspend fun executeOnBackground(): List<String> {
        val result = repository.getAvailableLanguages(checkNotNull(countryCode))
        if (result is ErrorResult) throw extractException(result)
        return (result as SuccessResult).data as List<String>
    }

}
