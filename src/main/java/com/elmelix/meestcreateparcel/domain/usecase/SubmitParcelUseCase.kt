/*
 * Submits the parcel held by the repository and returns the success payload as the transition
 * model, or throws the exception built from an error result.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.submitParcel.SubmitParcelTransitionModel
import app.domain7.ErrorResult
import repository.ParcelRepository

class SubmitParcelUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<SubmitParcelTransitionModel>() {
    override suspend fun executeOnBackground(): SubmitParcelTransitionModel {
    return when (val result = repository.submitParcel()) {
             is ErrorResult -> {
                     // Callers of the use case get this exception instead of a result.
                     throw extractException(result)
             }

            else -> ((result as SuccessResult).data as SubmitParcelTransitionModel)
        }
    }
}
