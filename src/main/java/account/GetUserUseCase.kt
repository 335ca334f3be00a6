/*
 * Returns the authorization country stored in the repository's preferences, which requires the
 * repository to be a UserRepositoryImpl.
 */
package account

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import repository.SettingsRepository

class GetUserUseCase(
    private val repository: SettingsRepository
) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground(): Any? {
        return with((repository as UserRepositoryImpl).preference) {
            getAuthCountry()
        }
    }
}
