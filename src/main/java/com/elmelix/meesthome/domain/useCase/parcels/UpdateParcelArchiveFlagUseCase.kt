/*
 * Sets a parcel's archive flag through the repository and returns the ParcelUIModel from the
 * success result; an ErrorResult is turned into a thrown exception instead.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel

class UpdateParcelArchiveFlagUseCase(
    private val repository: HomeRepository
) : BaseUseCase<ParcelUIModel>() {
    /**
     * Both inputs must be set before execution; if either is null, checkNotNull throws before the
     * repository is called.
     */
    var parcelId: Long? = null
    var archived: Boolean? = null

    override suspend fun executeOnBackground(): ParcelUIModel {
        checkNotNull(parcelId)
        checkNotNull(archived)
        val result = repository.setArchiveFlagToParcel(parcelId!!, archived!!)
        return when (result) {
            is ErrorResult -> throw extractException(result)
            else -> (result as SuccessResult).data as ParcelUIModel
        }
    }
}
