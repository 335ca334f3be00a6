/*
 * Fetches courier pick-up windows from the repository and returns them, throwing when the result
 * is an error.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository

class GetPickUpWindowsUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<CourierPickUpDataUI?>() {

    override suspend fun executeOnBackground(): CourierPickUpDataUI? {
        // Unlike the other getters here, the success data may be null, and the nullable cast
        // passes a null payload through to the caller.
        return when (val response = (repository as CreateParcelRepositoryImpl).getPickUpWindows()) {
            is ErrorResult -> throw extractException(response)
            else -> (response as SuccessResult).data as CourierPickUpDataUI?
        }
    }
}
