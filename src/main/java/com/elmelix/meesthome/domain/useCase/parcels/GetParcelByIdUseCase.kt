/*
 * Fetches a parcel by id from the home repository and unwraps the result. setParams must supply
 * the id first. An ErrorResult is rethrown as its extracted exception, so callers get either the
 * PrireToDataUi data or a thrown error.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi

class GetParcelByIdUseCase(
    private val repository: HomeRepository
) : BaseUseCase<Any?>() {

    private var parcelId: Long? = null

    fun setParams(parcelId: Long) {
        this.parcelId = parcelId
    }

    override suspend fun executeOnBackground(): PrireToDataUi {
        val request = repository.getParcelById(parcelId ?: throw IllegalStateException("Required value was null."))
        if (request is ErrorResult) throw request.extractException()
        return (request as SuccessResult).data as PrireToDataUi
    }
}
