/*
 * Reads the stored push permission state name from preferences and turns it back into a
 * PushPermissionState. When the key is absent, it falls back to NO_VALUE's name.
 */
package app.usecase.push

import com.elmelix.meestcore.data.local.notification.PushPermissionState
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class GetPushPermissionStateUseCase(private val repository: CoreRepositoryImpl) :
    BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): PushPermissionState {
        val pushNotificationEnabledType = repository.prefs.prefs.getString(
            "push_notification_enabled_key",
            PushPermissionState.NO_VALUE.toString()
        )
        return if (pushNotificationEnabledType != null) {
            // valueOf throws IllegalArgumentException if the stored string matches no constant.
            PushPermissionState.valueOf(pushNotificationEnabledType)
        } else {
            PushPermissionState.NO_VALUE
        }
    }
}
