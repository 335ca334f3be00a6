package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository

/**
 * The repository must be CreateParcelRepositoryImpl; any other ParcelRepository fails the cast at
 * runtime.
 */
class GetShipmentDataByIdUseCase(
    private val repository: ParcelRepository
): BaseUseCase<Any?>() {

    var shipmentId: String? = null

    override suspend fun executeOnBackground() {
        checkNotNull(shipmentId)
        // Non-numeric text such as "abc" fails here with IllegalStateException, the same as a null
        // id.
        val id = checkNotNull(shipmentId?.toLongOrNull())
        (repository as CreateParcelRepositoryImpl).getShipmentDataById(id)
    }

}
