/*
 * Saves the data entered at one parcel-creation step and returns the next navigation that the
 * repository gives back. Only navigationStep is required; stepData and transitionModel may stay
 * null and are passed on as they are.
 */
package com.elmelix.meestcreateparcel.domain.usecase.serverDriven

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import repository.ParcelRepository
import steps.ParcelCreationStepData

// Saves the data of a parcel creation step and returns the next navigation
class SaveParcelCreationStepDataUseCase(private val repository: ParcelRepository):
    BaseUseCase<NextNavigationUI>() {
    var stepData: ParcelCreationStepData? = null
    var navigationStep: NavigationStep? = null
    var transitionModel: CallCourierTransitionModel? = null

    override suspend fun executeOnBackground(): NextNavigationUI {
        // An unset navigationStep throws IllegalStateException before anything is saved.
        checkNotNull(navigationStep)
        val i = repository.saveStepData(stepData, navigationStep!!, transitionModel)


        // An ErrorResult is rethrown through extractException; any other result is cast to a
        // SuccessResult holding NextNavigationUI.
        val result = when(i){
            is ErrorResult -> { throw extractException(i) }
            else -> { ((i as SuccessResult).data as NextNavigationUI) }
        }
        return result
    }
}
