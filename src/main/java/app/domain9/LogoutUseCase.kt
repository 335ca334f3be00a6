package app.domain9

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import navigation.ActivityNavigator

class LogoutUseCase(
    val repository: HomeRepository
) : BaseUseCase<Unit, Unit>() {
    override suspend fun executeOnBackground() {
        val currentPref = repository.getLocalPrefs()
        // Token is removed first, then the session and remaining prefs, so no step leaves a usable
        // token behind.
        ActivityNavigator.removeValue(currentPref.prefs, "meest_com_user_token_key", null)
        currentPref.saveSecureSession(null)
        currentPref.clear2()
    }
}
