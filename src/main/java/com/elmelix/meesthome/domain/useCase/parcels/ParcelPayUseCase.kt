/*
 * Asks the repository for a parcel's payment data, returns the success payload as PaymentUi, and
 * throws the exception extracted from any ErrorResult.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.prireTo.PaymentUi

class ParcelPayUseCase(private val repository: HomeRepository): BaseUseCase<PaymentUi>() {
    /**
     * Must be set before each run; if it is null, checkNotNull throws IllegalStateException before
     * the repository is called.
     */
    var parcelId: Long? = null

    override suspend fun executeOnBackground(): PaymentUi {
        checkNotNull(parcelId)
        val result = repository.getShipmentPayUrl(parcelId!!)
        return when (result) {
            is ErrorResult -> throw extractException(result)
            else -> (result as SuccessResult).data as PaymentUi
        }
    }
}
