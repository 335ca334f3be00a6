/*
 * Reloads the PUDO list for a given camera position, using the last entity from
 * parcelCreationEvents; when lastValue yields null, nothing is requested. It fills the shared use
 * case like GetPudoListLambda but takes the client side from clientTypeState and reports through a
 * PudoActionCallback. Coordinates come straight from the position, so a null position sends no
 * location and there is no pendingLocation fallback.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import callbacks.PudoActionCallback
import com.google.android.gms.maps.model.CameraPosition
import com.elmelix.meestcore.common.extensions.FlowExtensions
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import kotlinx.coroutines.CoroutineScope

internal class UpdatePudoLambda(
    private val viewModel: ChoosePudoViewModel,
    private val position: CameraPosition?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val entity = FlowExtensions.lastValue(viewModel.parcelCreationEvents)
        if (entity != null) {
            viewModel.getPudoListUseCase.run {
                // A null map mode counts as list mode and sends the shipment id.
                query = if (viewModel.isMapModeState.value != true) entity.shipmentId?.toString() else null
                latitude = position?.target?.latitude
                longitude = position?.target?.longitude
                // This is the use case's clientType, set before filter and courier, which read it
                // back.
                clientType = viewModel.clientTypeState.value
                filter = if (clientType == ParcelClientType.SENDER) entity.senderPudoFilter else entity.receiverPudoFilter
                courierDetails =
                    if (clientType == ParcelClientType.SENDER) entity.deliveryDetailsCourierFrom else entity.deliveryDetailsCourierTo
                deliveryOptions = entity.deliveryOptions
                pageToken = viewModel.searchQueryState.value.takeIf { it.isNotEmpty() }
                viewModel.isCameraChanged = true
                execute(PudoActionCallback(viewModel, 15))
            }
        }
    }
}
