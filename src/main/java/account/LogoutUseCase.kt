/*
 * Signs the user out by clearing stored credentials in order: the user token preference is set to
 * null, the secure session is replaced with null, and then clear2 runs on the same preferences
 * object.
 */
package account

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import extensions.putValue
import repository.SettingsRepository

class LogoutUseCase(
    private val repository: SettingsRepository
) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground() {
        (repository as UserRepositoryImpl).preference.apply {
            prefs.putValue("meest_com_user_token_key", null)
            saveSecureSession(null)
            clear2()
        }
    }
}
