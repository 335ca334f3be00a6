/*
 * Clears the stored parcel draft by calling removeParcel on the repository's parcelPrefs. The
 * repository is cast to CreateParcelRepositoryImpl to reach parcelPrefs.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository

class DeleteParcelStorageUseCase(private val repository: ParcelRepository) :
    BaseUseCase<Unit>() {
    override suspend fun executeOnBackground() {
        (repository as CreateParcelRepositoryImpl).let {
            it.parcelPrefs.removeParcel()
        }
    }
}
