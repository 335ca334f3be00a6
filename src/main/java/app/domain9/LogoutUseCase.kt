/*
 * Logs out by writing null over the stored access token and secure session, then calling clear2 on
 * the same preference store.
 */
package app.domain9

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class LogoutUseCase(
    val repository: HomeRepository
) : BaseUseCase<Unit>() {
    override suspend fun executeOnBackground() {
        val currentPref = repository.preferenceStore
        currentPref.saveAccessToken(null)
        currentPref.saveSecureSession(null)
        currentPref.clear2()
    }
}
