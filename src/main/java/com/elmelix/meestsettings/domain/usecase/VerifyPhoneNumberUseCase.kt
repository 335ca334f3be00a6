/*
 * Checks a phone number against a verification code through the repository's verifyPhone and
 * records a success or fault analytics event for each attempt. There is no setup method, so
 * callers assign the three fields directly. A null field throws before any call or event.
 */
package com.elmelix.meestsettings.domain.usecase

import analytics.CompositeAnalyticsHandler
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import repository.SettingsRepository
import app.domain7.ErrorResult

class VerifyPhoneNumberUseCase(
    private val repository: SettingsRepository,
    private val analyticsManager: CompositeAnalyticsHandler
) : BaseUseCase<Unit>() {
    var phoneNumber: String? = null
    var countryCode: String? = null
    var verificationCode: String? = null
    override suspend fun executeOnBackground() {
        val pn = checkNotNull(phoneNumber)
        val cc = checkNotNull(countryCode)
        val vc = checkNotNull(verificationCode)
        // verifyPhone takes the country code before the phone number.
        val response = (repository as UserRepositoryImpl).verifyPhone(cc, pn, vc)
        when (response) {
            is ErrorResult -> {
                // The fault event is tracked before rethrowing, so it is recorded even though the
                // caller only sees the exception.
                analyticsManager.trackEvent(AnalyticEvents.PhoneVerifyFault.event)
                throw extractException(response)
            }
            else -> {
                // Any result other than ErrorResult counts as success.
                analyticsManager.trackEvent(AnalyticEvents.PhoneVerifySuccess.event)
            }
        }
    }
}
