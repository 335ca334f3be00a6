/*
 * Performs the repository's user-data write and returns its String payload.
 */
package com.elmelix.meesthome.domain.useCase.user

import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class WriteUserDataUseCase(private val repository: CoreRepositoryImpl) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): String {
        val response = repository.writeUserData()
        if (response is ErrorResult) throw extractException(response)
        // Any non-error result is cast to SuccessResult holding a String; another shape makes the
        // cast throw.
        return (response as SuccessResult).data as String
    }
}
