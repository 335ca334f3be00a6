/*
 * Fills the view model's shared getPudoListUseCase from one parcel entity and a client side, then
 * runs it with a PudoCourierCallback. SENDER selects the sender filter and courierFrom details;
 * every other side selects the receiver filter and courierTo details. Coordinates come from the
 * camera target, falling back to pendingLocation, unless the list is reloading. The use case's
 * fields are set in place, so they hold whatever the last caller assigned.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import callbacks.PudoCourierCallback
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import kotlinx.coroutines.CoroutineScope

internal class GetPudoListLambda(
    private val viewModel: ChoosePudoViewModel,
    private val entity: ParcelCreationEntity,
    private val clientType: ParcelClientType
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getPudoListUseCase.run {
            // When isMapModeState is false or null, the shipment id is sent as the query; in map
            // mode the query is null.
            query = if (viewModel.isMapModeState.value != true) entity.shipmentId?.toString() else null
            filter = if (this@GetPudoListLambda.clientType == ParcelClientType.SENDER) entity.senderPudoFilter else entity.receiverPudoFilter
            val courier =
                if (this@GetPudoListLambda.clientType == ParcelClientType.SENDER) entity.deliveryDetailsCourierFrom else entity.deliveryDetailsCourierTo
            // Reloading drops the saved camera position and hides the loading indicator before the
            // coordinates are chosen below.
            if (viewModel.isListReloading) {
                viewModel.cameraPosition = null
                viewModel.showLoadingEvent.j(false)
            }
            courierDetails = courier
            // When not reloading, a camera latitude of exactly 0.0 counts as unset and falls back
            // to pendingLocation; for example, target (0.0, 30.5) gives the pending latitude but
            // keeps the camera longitude 30.5.
            latitude =
                if (viewModel.isListReloading) null else viewModel.cameraPosition?.target?.latitude?.takeIf { it != 0.0 }
                    ?: viewModel.pendingLocation?.latitude
            longitude =
                if (viewModel.isListReloading) null else viewModel.cameraPosition?.target?.longitude?.takeIf { it != 0.0 }
                    ?: viewModel.pendingLocation?.longitude
            deliveryOptions = entity.deliveryOptions
            this.clientType = this@GetPudoListLambda.clientType
            // An empty search query sends no pageToken.
            pageToken = viewModel.searchQueryState.value.takeIf { it.isNotEmpty() }
            // Setting this flag lets ObserveSearchQueryLambda react to later query changes.
            viewModel.isCameraChanged = true
            execute(PudoCourierCallback(viewModel, courier, 0))
        }
    }
}
