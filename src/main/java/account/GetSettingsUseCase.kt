/*
 * Reads the stored secure session from the preferences behind the repository; the cast throws
 * ClassCastException unless the repository is a UserRepositoryImpl.
 */
package account

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import repository.SettingsRepository

class GetSettingsUseCase(
    private val repository: SettingsRepository
) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground(): Any? {
        return with((repository as UserRepositoryImpl).preference) {
            getSecureSession()
        }
    }
}
