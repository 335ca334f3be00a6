/*
 * Sends the stored push token to the repository on the IO dispatcher when BaseUseCase's execute
 * runs.
 */
package com.elmelix.meestcore.domain.useCase.notification

import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class SendPushRegistrationTokenUseCase(
    private val repository: CoreRepositoryImpl
) : BaseUseCase<Any?>() {
    var pushToken: String? = null

    override suspend fun executeOnBackground() {
        // A null token throws IllegalStateException, which execute passes to onError.
        repository.sendPushRegistrationToken(checkNotNull(pushToken))
    }
}
