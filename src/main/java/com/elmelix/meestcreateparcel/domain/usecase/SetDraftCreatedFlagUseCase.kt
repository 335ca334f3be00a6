/*
 * Saves the draft-created flag through the repository. draftCreated must be set first, or
 * checkNotNull throws IllegalStateException.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.ParcelRepository

class SetDraftCreatedFlagUseCase(private val repository: ParcelRepository) : BaseUseCase<Unit>() {
    var draftCreated: Boolean? = null

    override suspend fun executeOnBackground() {
        val draftCreated = checkNotNull(this.draftCreated)
        repository.setDraftCreatedFlag(draftCreated = draftCreated)
    }
}
