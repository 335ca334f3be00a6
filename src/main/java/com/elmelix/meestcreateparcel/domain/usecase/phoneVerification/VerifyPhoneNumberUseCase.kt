/*
 * Submits the SMS code the user entered, with phone number and country code, for the
 * PHONE_VERIFICATION step, and returns the next navigation target, which may be null. The caller
 * sets all three fields before running; an error result is thrown as an exception.
 */
package com.elmelix.meestcreateparcel.domain.usecase.phoneVerification

import repository.ParcelRepository
import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI

class VerifyPhoneNumberUseCase (private val repository: ParcelRepository) : BaseUseCase<Any?>(){

    var phoneNumber: String? = null
    var verificationCode: String? = null
    var countryCode: String? = null

    /**
     * This fixed step is passed with every verification request made by this use case.
     */
    private val step = NavigationStep.PHONE_VERIFICATION

    override suspend fun executeOnBackground(): NextNavigationUI? {
        with(repository as CreateParcelRepositoryImpl)
        {
            // Each check throws IllegalStateException on a null field, before any request is made;
            // the !! operators below then read the same fields again.
            checkNotNull(phoneNumber)
            checkNotNull(verificationCode)
            checkNotNull(countryCode)
            // The argument order is code, phone, country code, then step; a success payload is
            // cast to a nullable NextNavigationUI.
            return when (val result = verifyPhone(
                verificationCode!!,
                phoneNumber!!,
                countryCode!!,
                step
            )) {
                is ErrorResult -> throw extractException(result)
                else -> (result as SuccessResult).data as NextNavigationUI?
            }
        }
    }

}
