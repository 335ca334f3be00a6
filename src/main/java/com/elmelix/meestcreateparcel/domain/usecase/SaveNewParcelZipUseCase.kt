/*
 * Writes a zip code into the courier delivery details of one side of the stored parcel draft. The
 * draft is read, copied with the new value on the sender or receiver side, and saved back; with no
 * draft nothing is written.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import repository.ParcelRepository

class SaveNewParcelZipUseCase(
    private val repository: ParcelRepository
): BaseUseCase<Any?>() {

    /**
     * Required before running; this value is what gets written as the zipCode.
     */
    var phoneNumber: String? = null
    var clientType: ParcelClientType? = null
    // The side's place as the change of country has it (its country); null keeps the stored one.
    var place: DeliveryDetailsCourierEntity? = null

    override suspend fun executeOnBackground() {
        checkNotNull(phoneNumber)
        checkNotNull(clientType)
        val phoneNumber = phoneNumber!!
        val clientType = clientType!!
        val repo = repository as CreateParcelRepositoryImpl
        val parcel = repo.getParcelCreation()
        parcel?.let {
            // Any client type other than SENDER updates the receiver's details. If place and the
            // stored details are both null, that side stays null and the zip is not kept.
            if (clientType === ParcelClientType.SENDER)
                repo.saveParcel(
                    parcel.copy(deliveryDetailsCourierFrom = (place ?: parcel.deliveryDetailsCourierFrom)?.copy(zipCode = phoneNumber))
                )
            else
                repo.saveParcel(
                    parcel.copy(deliveryDetailsCourierTo = (place ?: parcel.deliveryDetailsCourierTo)?.copy(zipCode = phoneNumber))
                )
        }
    }

}
