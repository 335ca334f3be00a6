/*
 * Fetches VelteLix info from the repository and returns it as a string. An error result is thrown
 * as the exception from extractException.
 */
package com.elmelix.meestauth.domain.useCase.country

import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class GetVelteLixInfoUseCase(
    private val repository: AuthRepositoryImpl
): BaseUseCase<Any?>() {

    override suspend fun executeOnBackground(): String {
        val result = repository.getVelteLixInfo()
        // Only a non-error result reaches the cast below, which assumes a SuccessResult.
        if (result is ErrorResult) throw extractException(result)
        return (result as SuccessResult).data as String
    }
}
