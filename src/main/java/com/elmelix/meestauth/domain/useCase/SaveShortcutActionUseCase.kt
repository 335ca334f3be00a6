/*
 * Saves the shortcut action string set on this use case into the auth repository's shared
 * preferences.
 */
package com.elmelix.meestauth.domain.useCase

import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import androidx.core.content.edit

class SaveShortcutActionUseCase(private val repository: AuthRepositoryImpl) : BaseUseCase<Any?>() {

    var action: String? = null

    override suspend fun executeOnBackground() {
        // checkNotNull throws IllegalStateException when action was never set, so nothing is
        // written.
        repository.prefs.prefs.edit { putString("key8", checkNotNull(action)) }
    }
}
