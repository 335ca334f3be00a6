/*
 * Handles Firebase Cloud Messaging callbacks and resolves its collaborators lazily through Koin on
 * first use. Incoming messages go one of two ways depending on the Android version. Each new
 * registration token is handed to SendPushRegistrationTokenUseCase.
 */
package com.elmelix.meestcore.notification

import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elmelix.meestcore.domain.useCase.notification.SendPushRegistrationTokenUseCase
import app.notifications.NotificationHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import push.notification.PushMessageHandler
import app.usecase.push.GetPushPermissionStateUseCase

class PushService : FirebaseMessagingService(), KoinComponent {

	companion object {
		/**
		 * This flag is passed to every PushMessageHandler this service creates.
		 */
		const val DEFAULT_FLAG: Int = 0
	}

	private val updateTokenUseCase by inject<SendPushRegistrationTokenUseCase>()
	/**
	 * This is used only below API 33, where it runs a PushMessageHandler built from this service
	 * and the message.
	 */
	private val backgroundExecutor by inject<GetPushPermissionStateUseCase>()
	val messageHandler by inject<NotificationHelper>()

	override fun onMessageReceived(message: RemoteMessage) {
		// On API 33 (Tiramisu) and above, NotificationHelper shows the message directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			messageHandler.showNotification(message)
		} else {
			backgroundExecutor.execute(
				PushMessageHandler(
					this,
					message, DEFAULT_FLAG
				)
			)
		}
	}

	/**
	 * The token is stored on the shared use case before execute, and the empty callbacks ignore
	 * both success and failure.
	 */
	override fun onNewToken(token: String) {
		updateTokenUseCase.pushToken = token
		updateTokenUseCase.execute { }
	}
}
