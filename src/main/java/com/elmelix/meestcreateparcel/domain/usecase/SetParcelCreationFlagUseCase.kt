/*
 * Marks parcel creation in the repository. It takes no input and returns nothing.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.ParcelRepository

class SetParcelCreationFlagUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Unit>() {
    override suspend fun executeOnBackground() {
        repository.saveParcelCreationFlag()

    }
}
