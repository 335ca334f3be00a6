/*
 * Hands the three password entries to the password validation use case and returns them as a
 * ValidationEvent.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails

import accountsettings.callbacks.AccountSettingsActionHandler

internal suspend fun AccountSettingsDetailsViewModel.validatePasswordProcessHandler(
    currentPassword: String,
    newPassword: String,
    confirmPassword: String
): ValidationEvent {
    // The current password is only passed on when the state reports that one is set
    val hasCurrentPassword = transitionState.value?.hasPassword == true
    validatePasswordUseCase.apply {
        this.currentPassword = if (hasCurrentPassword) currentPassword else null
        this.newPassword = newPassword
        this.confirmPassword = confirmPassword
    }.execute(AccountSettingsActionHandler(this, 13))
    // The event always keeps the entered current password, even when null was sent to the use
    // case.
    return ValidationEvent(currentPassword, newPassword, confirmPassword)
}
