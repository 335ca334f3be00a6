/*
 * Asks the settings repository to delete the user's account in the background and turns an error
 * result into a thrown exception.
 */
package com.elmelix.meestsettings.domain.usecase

import app.domain7.ErrorResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.SettingsRepository

class DeleteUserAccountUseCase constructor(private val repository: SettingsRepository) :
    BaseUseCase<Unit>() {

    @Throws(Exception::class)
    override suspend fun executeOnBackground() {
        val result = repository.deleteUserAccount()
        if (result is ErrorResult) {
            throw extractException(result)
        }
    }
}
