/*
 * Always fails: running this use case throws IllegalStateException, so it never yields a parcel
 * list.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel

class SearchParcelsUseCase() : BaseUseCase<List<ParcelUIModel>>() {

    override suspend fun executeOnBackground(): List<ParcelUIModel> {
        throw IllegalStateException("Required value was null.")
    }
}
