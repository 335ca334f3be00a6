/*
 * Fetches the single nearest agent PUDO point from the repository and returns it as PudoDataUI.
 * Callers must set all six public properties before executeOnBackground runs. An ErrorResult from
 * the repository is rethrown through extractException, and any other result is cast to a
 * SuccessResult carrying PudoDataUI.
 */
package com.elmelix.meestcreateparcel.domain.usecase.pudo

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import repository.ParcelRepository

// Fetch nearest agent PUDO

@Suppress("unused")
class GetNearestAgentPudoUseCase(private val repository: ParcelRepository):
    BaseUseCase<PudoDataUI>() {
    var countryCode:String? = null
    var zipCode:String? = null
    var clientId:String? = null
    var firstMile: DeliveryMiles.FirstMileUi? = null
    var lastMile: DeliveryMiles.LastMileUi? = null
    var middleMile: DeliveryMiles.MiddleMile? = null

    override suspend fun executeOnBackground(): PudoDataUI {
        // Each checkNotNull throws IllegalStateException at the first unset input, so a missing
        // parameter fails here before any repository call is made.
        checkNotNull(countryCode)
        checkNotNull(zipCode)
        checkNotNull(clientId)
        checkNotNull(firstMile)
        checkNotNull(lastMile)
        checkNotNull(middleMile)
        val i = repository.getNearestAgentPudo(clientId!!, countryCode!!,zipCode!!, firstMile!!, lastMile!!, middleMile!!)
        // A result that is neither an ErrorResult nor a SuccessResult, or a SuccessResult whose
        // data is not PudoDataUI, fails with ClassCastException.
        val result = when(i){
            is ErrorResult -> { throw extractException(i) }
            else -> { ((i as SuccessResult).data as PudoDataUI) }
        }
        return result
    }
}
