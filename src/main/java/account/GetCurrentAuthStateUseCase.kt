/*
 * A background use case that returns the secure session read from the auth repository's
 * preferences. The result is typed Any?, so callers cast it.
 */
package account

import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class GetCurrentAuthStateUseCase(private val repository: AuthRepositoryImpl) : BaseUseCase<Any?>() {

    /**
     * The stored AppAuth session; an empty AuthState when none was saved.
     */
    override suspend fun executeOnBackground(): Any? {
        return repository.prefs.getSecureSession()
    }
}
