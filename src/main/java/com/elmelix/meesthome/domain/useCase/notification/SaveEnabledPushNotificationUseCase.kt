/*
 * Saves the push-notification permission state through the home repository's preference store.
 * setPermission must be called before execution, or executeOnBackground throws
 * IllegalStateException. The state written is whichever one was set last.
 */
package com.elmelix.meesthome.domain.useCase.notification

import com.elmelix.meestcore.data.local.notification.PushPermissionState
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class SaveEnabledPushNotificationUseCase(
    private val repository: HomeRepository
) : BaseUseCase<Any?>() {

    private var permissionState: PushPermissionState? = null

    fun setPermission(permission: PushPermissionState) {
        this.permissionState = permission
    }

    override suspend fun executeOnBackground() {
        val notificationPermission = permissionState ?: throw IllegalStateException("Required value was null.")

        repository.preferenceStore.putPushNotificationEnabled(notificationPermission)
    }
}
