/*
 * Requests a page of PUDO points for the courier's country and zip code. Latitude, longitude, a
 * text query, a filter and a page token can narrow the request. The client type decides whether
 * the sending or the receiving delivery option slug is sent, in lowercase. The repository result
 * is unwrapped the same way as in the other PUDO lookups.
 */
package com.elmelix.meestcreateparcel.domain.usecase.pudo

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.DeliveryOptionsEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import repository.ParcelRepository
import java.util.Locale

// Fetch Pudo point list

@Suppress("unused")
class GetPUDOListUseCase(private val repository: ParcelRepository):
    BaseUseCase<PudoDataUI>() {
    var latitude:Double? = null
    var longitude:Double? = null
    var query:String? = null
    var filter: ParcelFilterEntity? = null
    var clientType: ParcelClientType? = null
    var courierDetails: DeliveryDetailsCourierEntity? = null
    var deliveryOptions: DeliveryOptionsEntity? = null
    var pageToken: String? = null


    override suspend fun executeOnBackground(): PudoDataUI {
        // Only clientType and courierDetails are checked here; deliveryOptions is dereferenced
        // with !!, so leaving it null throws NullPointerException instead.
        checkNotNull(clientType)
        checkNotNull(courierDetails)
        // For SENDER with a sendingOption slug of "Branch" this gives "branch"; a missing option
        // or slug gives "". Every other client type uses receivingOption.
        val optionSlug = (if (clientType == ParcelClientType.SENDER) {
                deliveryOptions!!.sendingOption?.slug ?: ""
            } else {
                deliveryOptions!!.receivingOption?.slug ?: ""
            }).lowercase(Locale.getDefault())
        // latitude, longitude, query, filter and pageToken are passed on unchecked and may be
        // null.
        val i = repository.getPudoList(
            courierDetails!!.countryCode,
            courierDetails!!.zipCode,
            latitude, longitude, query,
            optionSlug,
            filter, clientType!!, pageToken
        )
        val result = when(i){
            is ErrorResult -> { throw extractException(i) }
            else -> { ((i as SuccessResult).data as PudoDataUI) }
        }
        return result
    }
}
