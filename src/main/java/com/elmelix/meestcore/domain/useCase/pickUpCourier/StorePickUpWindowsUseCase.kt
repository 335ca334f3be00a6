/*
 * Sends a store's chosen pick-up window to the repository and returns the repository's success
 * payload as a String, or throws the exception extracted from the error result. Callers must set
 * all four properties before executing.
 */
package com.elmelix.meestcore.domain.useCase.pickUpCourier

import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class StorePickUpWindowsUseCase(private val repository: CoreRepositoryImpl) : BaseUseCase<Any?>() {

    var storeId: Long? = null
    var cityName: String? = null
    var postalCode: String? = null
    var pickUpWindow: String? = null

    override suspend fun executeOnBackground(): String {
        // Any property left null throws IllegalStateException here, before the repository is
        // called.
        checkNotNull(storeId)
        checkNotNull(cityName)
        checkNotNull(postalCode)
        checkNotNull(pickUpWindow)
        val resultObject = repository.storePickUpWindows(
            storeId!!,
            cityName!!,
            postalCode!!,
            pickUpWindow!!
        )
        return when (resultObject) {
            is SuccessResult -> {
                val data = resultObject.data
                // A payload that is not a String makes this cast throw.
                data as String
            }

            else -> {
                throw (resultObject as ErrorResult).extractException()
            }
        }
    }
}
