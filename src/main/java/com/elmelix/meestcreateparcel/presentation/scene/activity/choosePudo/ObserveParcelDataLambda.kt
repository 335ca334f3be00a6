/*
 * Handles each parcel entity either by loading the PUDO list at once or by first getting the
 * device location. Receiver side, list reloads and entities with a sender filter load immediately.
 * Otherwise location permission and GPS decide between reading the current location, asking to
 * enable location, or showing the empty state.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import callbacks.PudoActionCallback
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import mapping.FlowWrapper
import app.createparcel.handlers.MultiActionCallback as ParcelLocationCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ObserveParcelDataLambda(private val viewModel: ChoosePudoViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FlowWrapper(viewModel.parcelCreationEvents, 1).collectLatest { entity ->
            when {
                // Only this branch also emits null to pudoIconEvent after loading.
                viewModel.clientTypeState.value == ParcelClientType.RECEIVER -> {
                    viewModel.loadPudoList(entity)
                    viewModel.pudoIconEvent.j(null)
                }

                viewModel.isListReloading -> viewModel.loadPudoList(entity)
                // Reached only for non-receiver sides when not reloading; an existing sender
                // filter skips the location lookup.
                entity.senderPudoFilter != null -> viewModel.loadPudoList(entity)
                else -> {
                    val locationProvider = viewModel.meestLocationProvider
                    when {
                        // Both permission and GPS are needed to read the current location;
                        // permission alone asks to enable location, and no permission shows the
                        // empty state.
                        locationProvider.isPermissionGranted() && locationProvider.isGpsEnabled() -> {
                            locationProvider.getCurrentLocation(ParcelLocationCallback(16, viewModel, entity))
                        }

                        locationProvider.isPermissionGranted() -> {
                            locationProvider.enableLocation(PudoActionCallback(viewModel, 12))
                        }

                        else -> viewModel.showEmptyEvent.j(null)
                    }
                }
            }
        }
    }
}
