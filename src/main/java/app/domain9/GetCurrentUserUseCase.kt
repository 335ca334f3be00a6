/*
 * Reads the secure session from the repository's preference store and returns it as Any?, so
 * callers must cast the result.
 */
package app.domain9

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class GetCurrentUserUseCase(
    val repository: HomeRepository
) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): Any? {
        val currentPrefs = repository.preferenceStore
        return currentPrefs.getSecureSession()
    }
}
