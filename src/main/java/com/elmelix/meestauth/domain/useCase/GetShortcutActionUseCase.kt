/*
 * Reads the auth repository's preferences in BaseUseCase's background step and returns a
 * ShortcutDataModel, typed as Any?, that holds the stored action and facts about the saved user.
 */
package com.elmelix.meestauth.domain.useCase

import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestauth.domain.model.shortcuts.ShortcutDataModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class GetShortcutActionUseCase(private val repository: AuthRepositoryImpl) : BaseUseCase<Any?>() {

    /**
     * The shortcut action saved before sign-in, with whether a profile is stored yet and its
     * language.
     */
    override suspend fun executeOnBackground(): Any? {
        // The user is read once, so both fields agree with each other; with no user, isHasProfile
        // is false and language is null.
        val user = repository.prefs.getUser()
        return ShortcutDataModel(
            action = repository.prefs.prefs.getString("key8", null),
            isHasProfile = user != null,
            language = user?.lang,
        )
    }
}
