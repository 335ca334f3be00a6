/*
 * Sets or clears a parcel's favourite flag through the repository and returns the updated
 * ParcelUIModel; callers must assign parcelId and favourite before execution.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel

class UpdateParcelFavouriteFlagUseCase(private val repository: HomeRepository):
    BaseUseCase<ParcelUIModel>() {

    var parcelId: Long? = null
    var favourite: Boolean? = null

    override suspend fun executeOnBackground(): ParcelUIModel {
        // Both fields start null, so a missing one throws IllegalStateException here, before the
        // repository is called.
        checkNotNull(parcelId)
        checkNotNull(favourite)
        val result = repository.setFavouriteFlagToParcel(parcelId!!,favourite!!)
        if (result is ErrorResult) throw result.extractException()
        return (result as SuccessResult).data as ParcelUIModel
    }

}
