/*
 * Loads the delivery options for the parcel being created and takes no inputs. It returns the
 * repository's payload as the model for the second step's screen, or rethrows the failure wrapped
 * in an ErrorResult.
 */
package com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel

class GetDeliveryOptionUseCase(private val repository: ParcelRepository) :
    BaseUseCase<DeliveryOptionsUiTransitionModel>() {

    override suspend fun executeOnBackground(): DeliveryOptionsUiTransitionModel {
        when (val result = (repository as CreateParcelRepositoryImpl).getDeliveryOptions()) {
            is ErrorResult -> {
                throw result.extractException()
            }
            else -> {
                // A result that is neither ErrorResult nor SuccessResult fails this cast with
                // ClassCastException.
                return (result as SuccessResult).data as DeliveryOptionsUiTransitionModel
            }
        }
    }
}
