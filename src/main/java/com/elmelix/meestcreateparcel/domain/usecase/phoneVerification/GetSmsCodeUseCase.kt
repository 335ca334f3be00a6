/*
 * Asks the parcel repository to send a verification SMS to a phone number with its country code,
 * and returns the timer data it supplies. Set both fields before running; either null throws
 * IllegalStateException before the request.
 */
package com.elmelix.meestcreateparcel.domain.usecase.phoneVerification

import repository.ParcelRepository
import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.VerificationTimerUi

class GetSmsCodeUseCase(private val repository: ParcelRepository) : BaseUseCase<Any?>() {

    var phoneNumber: String? = null
    var countryCode: String? = null

    override suspend fun executeOnBackground(): VerificationTimerUi {
        with(repository as CreateParcelRepositoryImpl)
        {
            // An ErrorResult becomes a thrown exception through extractException; otherwise the
            // payload is cast to VerificationTimerUi.
            return when (val result = sendVerificationMessage(
                checkNotNull(phoneNumber),
                checkNotNull(countryCode)
            )) {
                is ErrorResult -> throw extractException(result)
                else -> (result as SuccessResult).data as VerificationTimerUi
            }
        }
    }

}
