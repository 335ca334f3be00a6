/*
 * Sends the chosen delivery options to the repository and returns where navigation goes next. The
 * caller sets transitionModel, whose first, middle and last mile parts are each checked for null.
 * The repository's answer then becomes a NextNavigationUI or a thrown exception.
 */
package com.elmelix.meestcreateparcel.domain.usecase.deliveryOptions

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import repository.ParcelRepository
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.StoreDeliveryOptionsTransitionModel

class StoreDeliveryOptionsUseCase(private val repository: ParcelRepository) :
    BaseUseCase<NextNavigationUI>() {

    var transitionModel: StoreDeliveryOptionsTransitionModel? = null

    override suspend fun executeOnBackground(): NextNavigationUI {
        // The model and its three mile parts must all be non-null; the first one found missing
        // stops execution with IllegalStateException before the repository is called.
        checkNotNull(transitionModel)
        checkNotNull(transitionModel!!.firstMile)
        checkNotNull(transitionModel!!.lastMile)
        checkNotNull(transitionModel!!.middleMile)
        when (val result =
            (repository as CreateParcelRepositoryImpl).storeDeliveryOptions(parcelOffersRequestData = transitionModel!!)) {
            is ErrorResult -> {
                throw result.extractException()
            }
            else -> {
                return (result as SuccessResult).data as NextNavigationUI
            }
        }
    }
}
