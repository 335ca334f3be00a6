/*
 * Saves a chosen pickup point for the sender or receiver of the parcel draft. clientType and pudo
 * must both be set, and the draft is copied with the point on the chosen side.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import repository.ParcelRepository

class SaveParcelPudoUseCase(
    private val repository: ParcelRepository
): BaseUseCase<Any?>() {

    var clientType: ParcelClientType? = null

    var pudo: PudoUI? = null

    override suspend fun executeOnBackground() {
        checkNotNull(clientType)
        checkNotNull(pudo)
        val clientType = clientType!!
        val pudo = pudo!!
        val repo = repository as CreateParcelRepositoryImpl
        val parcel = repo.getParcelCreation()
        // Saving a pickup point also clears the filter of the same side
        parcel?.let {
            // Any type other than SENDER goes to the receiver; when there is no draft, nothing is
            // saved.
            if(clientType === ParcelClientType.SENDER)
                repo.saveParcel(parcel.copy(senderPudo = pudo, senderPudoFilter = null))
            else
                repo.saveParcel(parcel.copy(receiverPudo = pudo, receiverPudoFilter = null))
        }
    }

}
