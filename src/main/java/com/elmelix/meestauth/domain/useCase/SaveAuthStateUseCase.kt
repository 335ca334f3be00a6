/*
 * Writes the AppAuth session and an access token through the repository's prefs; set authData and
 * token before running, since execution reads them.
 */
package com.elmelix.meestauth.domain.useCase

import net.openid.appauth.AuthState
import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class SaveAuthStateUseCase (
    private val repository: AuthRepositoryImpl
) : BaseUseCase<Any?>() {
    var authData: AuthState? = null
    /**
     * A null token passes the empty check below and is still handed to saveAccessToken.
     */
    var token: String? = ""
    override suspend fun executeOnBackground() {
        // Runs before the token check, so the session is saved even when the token is skipped.
        repository.prefs.saveSecureSession(authData)
        // An empty token leaves the stored one untouched
        if(token != null && token!!.length<=0){ return }
        repository.prefs.saveAccessToken(token)
    }
}
