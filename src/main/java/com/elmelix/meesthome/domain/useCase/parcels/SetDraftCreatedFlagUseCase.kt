/*
 * Stores a draft-created flag in the repository's preference store during background execution.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class SetDraftCreatedFlagUseCase(private val repository: HomeRepository) : BaseUseCase<Unit>() {
    /**
     * Set this before running; if it is left null, checkNotNull throws before anything is stored.
     */
    var draftCreated: Boolean? = null

    override suspend fun executeOnBackground() {
       checkNotNull(draftCreated)
       repository.preferenceStore.setDraftCreated(draftCreated!!)
    }
}
