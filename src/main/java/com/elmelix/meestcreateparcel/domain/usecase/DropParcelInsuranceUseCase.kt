/*
 * Zeroes the declared value of the stored parcel by loading it from parcelPrefs and saving a copy
 * with totalDeclaredValue set to 0.0.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository

class DropParcelInsuranceUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Unit>() {

    override suspend fun executeOnBackground() {
        (repository as CreateParcelRepositoryImpl).apply {
            // When no parcel is stored, loadParcel yields null and nothing is saved.
            parcelPrefs.loadParcel()?.copy(
                totalDeclaredValue = 0.0,
            )?.let { saveParcel(it) }
        }
    }
}
