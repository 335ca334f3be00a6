/*
 * Runs the repository's shipment-countries version check and returns its success payload as a
 * Boolean; any other result is treated as ErrorResult and its extracted exception is thrown.
 */
package com.elmelix.meestcore.domain.useCase.shipment

import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class CheckShipmentCountriesVersionUseCase(private val repository: CoreRepositoryImpl) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground(): Boolean {
        val resultObject = repository.checkShipmentCountriesVersion()
        return when (resultObject) {
            is SuccessResult -> {
                val data = resultObject.data
                // A payload that is not a Boolean makes this cast throw.
                data as Boolean
            }

            else -> {
                throw (resultObject as ErrorResult).extractException()
            }
        }
    }
}
