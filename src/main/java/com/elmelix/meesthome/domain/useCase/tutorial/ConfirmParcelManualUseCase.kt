/*
 * Confirms a parcel manual through the home repository for the parcel set in parcelId.
 */
package com.elmelix.meesthome.domain.useCase.tutorial

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

internal class ConfirmParcelManualUseCase(
    private val repository: HomeRepository,
) : BaseUseCase<Unit>() {

    var parcelId: Long? = null

    override suspend fun executeOnBackground() {
        // checkNotNull fails with IllegalStateException when parcelId was never set.
        repository.confirmParcelManual(parcelId = checkNotNull(parcelId))
    }
}
