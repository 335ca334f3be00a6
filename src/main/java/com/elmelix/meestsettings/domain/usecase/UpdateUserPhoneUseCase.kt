/*
 * Sends a country code, a phone number and a verification code to the repository's
 * updateUserPhone. It returns the ContactInfoTransitionData from the success result. setup must be
 * called first, because any null field throws IllegalStateException before the repository call.
 */
package com.elmelix.meestsettings.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.ContactInfoTransitionData
import repository.SettingsRepository
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class UpdateUserPhoneUseCase(
    private val repository: SettingsRepository
) : BaseUseCase<ContactInfoTransitionData>() {
    var countryCode: String? = null
    var phoneNumber: String? = null
    var verificationCode: String? = null

    fun setup(countryCode: String?, phoneNumber: String?, verificationCode: String?) {
        this.countryCode = countryCode
        this.phoneNumber = phoneNumber
        this.verificationCode = verificationCode
    }
    override suspend fun executeOnBackground(): ContactInfoTransitionData {
        val cc = checkNotNull(countryCode)
        val pn = checkNotNull(phoneNumber)
        val vc = checkNotNull(verificationCode)
        val response = (repository as UserRepositoryImpl).updateUserPhone(cc, pn, vc)
        // An ErrorResult is rethrown through extractException. Any other result is cast as a
        // success.
        if (response is ErrorResult) throw extractException(response)
        return (response as SuccessResult).data as ContactInfoTransitionData
    }
}
