/*
 * Writes the caller-supplied ParcelFlagsModel into the preference store; flags must be assigned
 * before execution.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.data.repository.model.ParcelFlagsModel

/**
 * UseCase for updating the parcel flags
 */
class UpdateParcelFlagsUseCase(private val repository: HomeRepository):
    BaseUseCase<Unit>() {

    var flags: ParcelFlagsModel? = null
    override suspend fun executeOnBackground(): Unit {
        // When flags was never assigned, this throws IllegalStateException, so nothing is written.
        checkNotNull(flags)
        return repository.preferenceStore.updateParcelFlags(flags!!)
    }

}
