/*
 * Fetches one shipment's data by id: shipmentId must be set to a numeric string before running,
 * and the repository must be a CreateParcelRepositoryImpl. Success returns the untyped data.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository

class GetShipmentDataByIdUseCase(
    private val repository: ParcelRepository
): BaseUseCase<Any?>() {

    var shipmentId: String? = null

    override suspend fun executeOnBackground(): Any? {
        checkNotNull(shipmentId)
        // A non-numeric id such as "12a" turns into null here, so checkNotNull throws before any
        // repository call.
        val id = checkNotNull(shipmentId?.toLongOrNull())
        // The draft's step comes back; an Error result is rethrown as an exception.
        return when (val result = (repository as CreateParcelRepositoryImpl).getShipmentDataById(id)) {
            is ErrorResult -> throw extractException(result)
            else -> (result as SuccessResult).data
        }
    }

}
