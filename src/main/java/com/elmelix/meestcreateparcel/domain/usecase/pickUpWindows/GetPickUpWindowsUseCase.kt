/*
 * Loads courier pick-up windows for one shipment from the core repository and returns them as
 * CourierPickUpDataUI. Set shipmentId before running; a null id throws IllegalStateException with
 * no request made.
 */
package com.elmelix.meestcreateparcel.domain.usecase.pickUpWindows

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class GetPickUpWindowsUseCase(private val repository: CoreRepositoryImpl) : BaseUseCase<Any?>() {

    var shipmentId: Long? = null

    override suspend fun executeOnBackground(): CourierPickUpDataUI? {
        // ErrorResult is rethrown as an exception; the success cast is non-null, so a null payload
        // fails the cast.
        return when (val result = repository.getPickUpWindows(checkNotNull(shipmentId))) {
            is ErrorResult -> throw extractException(result)

            else -> (result as SuccessResult).data as CourierPickUpDataUI
        }
    }
}
