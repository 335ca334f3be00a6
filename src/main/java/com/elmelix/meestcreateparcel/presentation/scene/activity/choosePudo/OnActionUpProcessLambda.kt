/*
 * After a 1.5 s pause, clears the filter event and decides whether the camera moved enough to
 * reload PUDOs. A reload runs only when DistanceDiffUtil reports a change from
 * pendingCameraPosition and a filter was applied; the flag is then reset so the reload does not
 * repeat. Otherwise the tab transition is emitted with all flags false.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.map.cluster.DistanceDiffUtil

internal class OnActionUpProcessLambda(private val viewModel: ChoosePudoViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500L)
        viewModel.pudoFilterEvent.value = null
        // With no camera position, nothing runs after the filter event is cleared.
        viewModel.cameraPosition?.let { cameraPos ->
            val position = CameraPosition(
                LatLng(cameraPos.target.latitude, cameraPos.target.longitude),
                cameraPos.zoom,
                0f,
                0f
            )
            if (DistanceDiffUtil.isDistanceChanged(viewModel.pendingCameraPosition, position.target.latitude, position.target.longitude) && viewModel.isFilterApplied) {
                viewModel.isFilterApplied = false
                viewModel.updatePudoLocation(position, false)
            } else {
                viewModel.emitPudoTabTransition(false, false, false)
            }
        }
    }
}
