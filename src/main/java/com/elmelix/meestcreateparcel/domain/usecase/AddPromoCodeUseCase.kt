/*
 * Redeems the code held in promoCode through the repository and returns the resulting PromoCodeUI,
 * which may be null. The repository is cast to CreateParcelRepositoryImpl to reach addPromoCode.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.promocode.PromoCodeUI
import repository.ParcelRepository
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class AddPromoCodeUseCase(private val repository: ParcelRepository) :
    BaseUseCase<PromoCodeUI?>() {

    var promoCode: String? = null

    override suspend fun executeOnBackground(): PromoCodeUI? {
        // Throws IllegalStateException if promoCode was not set before execution.
        val request = checkNotNull(promoCode)
        // An ErrorResult becomes an exception through extractException and is thrown. Any other
        // result is cast to SuccessResult, and its data is cast to PromoCodeUI?.
        return when (val result =
            (repository as CreateParcelRepositoryImpl).addPromoCode(
                request
            )) {
            is ErrorResult -> throw extractException(result)
            else -> ((result as SuccessResult).data as PromoCodeUI?)
        }
    }
}
