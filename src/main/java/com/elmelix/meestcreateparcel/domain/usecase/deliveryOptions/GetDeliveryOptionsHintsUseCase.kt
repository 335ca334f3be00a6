/*
 * Loads the taxes model shown as hints for delivery options. On success the repository result is
 * unwrapped, and on error it is rethrown as an exception.
 */
package com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesUIModel
import repository.ParcelRepository

class GetDeliveryOptionsHintsUseCase(private val repository: ParcelRepository) :
    BaseUseCase<TaxesUIModel>() {

    /**
     * Must be set before execution, or checkNotNull throws IllegalStateException; the repository
     * call itself takes no arguments.
     */
    var countryId: Long? = null

    override suspend fun executeOnBackground(): TaxesUIModel {
        checkNotNull(countryId)
        when (val result =
            (repository as CreateParcelRepositoryImpl).getDeliveryOptionsHints()) {
            is ErrorResult -> {
                throw result.extractException()
            }
            else -> {
                return (result as SuccessResult).data as TaxesUIModel
            }
        }
    }
}
