/*
 * Sends the chosen insurance mode for one shipment through the parcel repository and returns
 * nothing on success. A failed repository call surfaces only as the exception built by
 * extractException.
 */
package com.elmelix.meestcreateparcel.domain.usecase.insurance

import repository.ParcelRepository
import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl

/**
 * Set insuranceMode and shipmentId before running; either left null makes checkNotNull throw
 * IllegalStateException before any request is made.
 */
class PostInsuranceModeUseCase(private val repository: ParcelRepository) : BaseUseCase<Any?>() {

    var insuranceMode: String? = null
    var shipmentId: Long? = null

    override suspend fun executeOnBackground() {
        // The cast throws ClassCastException unless the injected ParcelRepository is a
        // CreateParcelRepositoryImpl.
        with(repository as CreateParcelRepositoryImpl)
        {
            // Any non-error result is cast to SuccessResult, and its data must be Unit; any other
            // payload fails the cast.
            when (val result = postInsuranceMode(
                checkNotNull(insuranceMode),
                checkNotNull(shipmentId)
            )) {
                is ErrorResult -> throw extractException(result)

                else -> ((result as SuccessResult).data as Unit)
            }
        }
    }

}
