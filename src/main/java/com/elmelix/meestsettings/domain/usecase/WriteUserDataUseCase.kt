/*
 * Asks the repository to write user data and returns nothing. An ErrorResult is thrown as an
 * exception through extractException, and any other result is treated as success.
 */
package com.elmelix.meestsettings.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import repository.SettingsRepository
import app.domain7.ErrorResult

class WriteUserDataUseCase(
    private val repository: SettingsRepository
) : BaseUseCase<Unit>() {
    override suspend fun executeOnBackground() {
        val response = (repository as UserRepositoryImpl).writeUserData()
        when (response) {
            is ErrorResult -> throw extractException(response)
            else -> { /* success */ }
        }
    }
}
