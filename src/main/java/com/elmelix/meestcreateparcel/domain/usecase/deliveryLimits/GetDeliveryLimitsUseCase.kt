/*
 * Requests delivery limits for a parcel route. The caller fills the four string fields, and the
 * background step packs them into a DeliveryLimitRequestBody. The repository's result is then
 * either unwrapped into DeliveryLimitsUI or turned back into a thrown exception.
 */
package com.elmelix.meestcreateparcel.domain.usecase.deliveryLimits

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryLimit.DeliveryLimitRequestBody
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI
import repository.ParcelRepository

class GetDeliveryLimitsUseCase(private val repository: ParcelRepository) :
    BaseUseCase<DeliveryLimitsUI>() {

    var originCountry: String? = null
    var destinationCountry: String? = null
    var parcelWeight: String? = null
    /**
     * The only optional input: it is passed on even when null, while the other three fields are
     * checked first.
     */
    var insuranceValue: String? = null

    override suspend fun executeOnBackground(): DeliveryLimitsUI {
        checkNotNull(originCountry)
        checkNotNull(destinationCountry)
        checkNotNull(parcelWeight)
        val deliveryLimitRequestBody = DeliveryLimitRequestBody(
            departureCountry = originCountry!!,
            departureZip = destinationCountry!!,
            destinationCountry = parcelWeight!!,
            destinationZip = insuranceValue
        )
        // Requires the injected repository to be CreateParcelRepositoryImpl; any other
        // ParcelRepository makes this cast throw ClassCastException.
        when (val result =
            (repository as CreateParcelRepositoryImpl).getDeliveryLimits(deliveryLimitRequestBody)) {
            is ErrorResult -> {
                throw result.extractException()
            }
            else -> {
                return (result as SuccessResult).data as DeliveryLimitsUI
            }
        }
    }

}
