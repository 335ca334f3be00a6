/*
 * Removes a promo code by id. promoCodeId must be set before running; an ErrorResult is rethrown
 * as an exception, and any other result is dropped, so success returns Unit.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import app.domain7.ErrorResult
import repository.ParcelRepository

class RemovePromoCodeUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Any?>() {

    var promoCodeId: Long? = null

    override suspend fun executeOnBackground() {
        checkNotNull(promoCodeId)
        when (val result = (repository as CreateParcelRepositoryImpl).removePromoCode(
            promoCodeId!!
        )) {
            is ErrorResult -> throw extractException(result)
            else -> {}
        }
    }

}
