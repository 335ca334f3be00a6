/*
 * Fetches the non-compensated items for one tax rate and returns them as a TaxesUIModel.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesUIModel
import repository.ParcelRepository

class GetNonCompensatedItemsUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<TaxesUIModel>() {

    /**
     * Must be assigned before execution; a null value makes checkNotNull throw
     * IllegalStateException and no repository call is made.
     */
    var taxRateId : Long? = null
    override suspend fun executeOnBackground(): TaxesUIModel {
        checkNotNull(taxRateId)
        // An ErrorResult is thrown as an exception; any other result is cast to SuccessResult.
        return when (val response = (repository as CreateParcelRepositoryImpl).getNonCompensatedItems(taxRateId!!)) {
            is ErrorResult -> throw extractException(response)
            else -> (response as SuccessResult).data as TaxesUIModel
        }
    }
}
