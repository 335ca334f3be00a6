/*
 * Emits a ParcelCreatedTransitionModel with isCreated = false into the preference store's
 * countryState flow, which resets the parcel-created transition; the call suspends until the emit
 * completes.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import com.elmelix.meestcore.data.local.model.ParcelCreatedTransitionModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

/**
 * UseCase for updating the parcel creation flag in local storage
 */
class UpdateParcelCreationFlagUseCase(private val repository: HomeRepository) :
    BaseUseCase<Unit>() {

    override suspend fun executeOnBackground() = repository.preferenceStore.countryState.emit(
        ParcelCreatedTransitionModel(isCreated = false)
    )

}
