/*
 * Stores a pickup-point filter for the sender or receiver side of the parcel draft. clientType
 * must be set, but filter may stay null, which saves null and so clears that side's filter. The
 * draft is read, copied with the one field changed, and saved; with no draft nothing is written.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import repository.ParcelRepository

class SaveParcelFiltersUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Any?>() {

    @JvmField var clientType: ParcelClientType? = null
    @JvmField var filter: ParcelFilterEntity? = null

    override suspend fun executeOnBackground() {
        checkNotNull(clientType)
        val clientType = clientType!!
        val filter = filter
        val repo = repository as CreateParcelRepositoryImpl
        val parcel = repo.getParcelCreation()
        parcel?.let {
            if (clientType === ParcelClientType.SENDER)
                repo.saveParcel(parcel.copy(senderPudoFilter = filter))
            else repo.saveParcel(parcel.copy(receiverPudoFilter = filter))
        }
    }

}
