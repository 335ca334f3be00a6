/*
 * Changes the password by passing the old, new and confirmation passwords to the settings
 * repository, and turns an error result into a thrown exception. Call setup before execution.
 */
package com.elmelix.meestsettings.domain.usecase

import app.domain7.ErrorResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.SettingsRepository

class ChangePasswordUseCase constructor(private val repository: SettingsRepository) :
    BaseUseCase<Unit>() {

    var newPassword: String? = null
    var confirmPassword: String? = null
    var oldPassword: String? = null

    fun setup(oldPassword: String?, newPassword: String?, confirmPassword: String?) {
        this.oldPassword = oldPassword
        this.newPassword = newPassword
        this.confirmPassword = confirmPassword
    }

    override suspend fun executeOnBackground() {
        // Throws IllegalStateException if setup left either value null. oldPassword may stay null.
        checkNotNull(newPassword)
        checkNotNull(confirmPassword)
        val result = repository.changePassword(oldPassword, newPassword!!, confirmPassword!!)
        if (result is ErrorResult) {
            throw extractException(result)
        }
    }
}
