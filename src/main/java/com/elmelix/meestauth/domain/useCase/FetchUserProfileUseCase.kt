/*
 * Calls the core repository's writeUserData and returns its success payload as a String, otherwise
 * throwing the exception extracted from the error result.
 */
package com.elmelix.meestauth.domain.useCase

import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class FetchUserProfileUseCase(
    private val coreRepository: CoreRepositoryImpl
) : BaseUseCase<Any?>() {


    override suspend fun executeOnBackground(): String {
        // Success data that is not a String fails the cast, and any non-success result is cast to
        // ErrorResult.
        return when (val result = coreRepository.writeUserData()) {
            is SuccessResult -> result.data as String
            else -> throw extractException(result as ErrorResult)
        }
    }

}
