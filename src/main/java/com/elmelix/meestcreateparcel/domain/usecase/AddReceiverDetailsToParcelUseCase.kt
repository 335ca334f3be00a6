/*
 * Replaces the receiver of the parcel draft loaded from parcelPrefs and saves the updated copy.
 * receiverDetails, or its alias parcelClient, must be set before execution. The repository is cast
 * to CreateParcelRepositoryImpl to reach parcelPrefs and saveParcel.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository

class AddReceiverDetailsToParcelUseCase(private val repository: ParcelRepository) :
    BaseUseCase<Unit>() {
    var receiverDetails: ParcelClientEntity? = null

    override suspend fun executeOnBackground() {
        val data = checkNotNull(this.receiverDetails)
        (repository as CreateParcelRepositoryImpl).let {
            val existingObject = it.parcelPrefs.loadParcel()
            // If no parcel is stored yet, nothing is saved and the receiver is dropped.
            if (existingObject != null) {
                val updated = existingObject.copy(receiver = data)
                it.saveParcel(updated)
            }

        }
    }

    // The receiver to store, as the receiver screen sets it.
    var parcelClient: ParcelClientEntity?
        get() = receiverDetails
        set(value) {
            // Writes through to receiverDetails, so setting either property gives
            // executeOnBackground the same value.
            receiverDetails = value
        }
}
