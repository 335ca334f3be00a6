/*
 * Reports whether a non-empty user token is stored in the auth repository's shared preferences.
 */
package com.elmelix.meestauth.domain.useCase

import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class GetUserAuthorizedDataUseCase(private val repository: AuthRepositoryImpl) : BaseUseCase<Any?>() {



    override suspend fun executeOnBackground(): Boolean {
        // orEmpty turns a missing key into an empty string, so an absent or empty token both give
        // false.
        return !repository.prefs.prefs.getString("meest_com_user_token_key", null)
            .orEmpty().isNullOrEmpty()
    }

}
