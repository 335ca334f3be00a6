/*
 * Writes the sender and the sender's home address into the parcel draft loaded from parcelPrefs.
 * Both senderDetails and senderAddress must be set first, or checkNotNull throws
 * IllegalStateException. The loaded parcel is copied with the new sender and an address rebuilt
 * from AddressTransitionData. The copy is then saved through the repository, which is cast to
 * CreateParcelRepositoryImpl.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData
import repository.ParcelRepository

class AddSenderDetailsToParcelUseCase(private val repository: ParcelRepository) :
    BaseUseCase<Unit>() {
    var senderDetails: ParcelClientEntity? = null
    var senderAddress: AddressTransitionData? = null

    override suspend fun executeOnBackground() {
        val data = checkNotNull(senderDetails)
        val address = checkNotNull(senderAddress)
        (repository as CreateParcelRepositoryImpl).let {
            val existingObject = it.parcelPrefs.loadParcel()
            // With no stored parcel, nothing is written.
            if (existingObject != null) {
                val updatedSender =data
                // Only an existing senderHomeAddress is updated; if it is null, it stays null and
                // the new fields are discarded. Null fields become empty strings, so a null
                // zipCode replaces any stored value with "".
                val updatedAddress = existingObject.senderHomeAddress?.copy(
                    provinceStateRegion = address.provinceState ?: "",
                    city = address.city ?: "",
                    zipCode = address.zipCode ?: "",
                    street = address.street ?: "",
                    building = address.building ?: "",
                    apartment = address.apartment ?: "",
                )
                val updated = existingObject.copy(sender = updatedSender, senderHomeAddress = updatedAddress)
                it.saveParcel(updated)
            }
        }
    }
}
