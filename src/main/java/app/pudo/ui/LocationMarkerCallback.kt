/*
 * Handles a marker-icon load in two stages: kind 0 receives the ResultBuilder and installs two
 * fresh copies of itself, kind 1 as onSuccess and kind 2 as onFailure, all sharing the same view
 * model and position. On success the result is cast to a BitmapDescriptor and a
 * DrawIconPositionModel with that icon is passed to closeEvent.j. On failure the same model is
 * passed with a null icon, so the position is still reported.
 */
package app.pudo.ui

import usecase.ResultBuilder
import com.google.android.gms.maps.model.LatLng
import com.elmelix.meesthome.presentation.scene.activity.location.PudoLocationViewModel
import com.elmelix.meesthome.presentation.scene.activity.location.model.DrawIconPositionModel

class LocationMarkerCallback(@JvmField val activity: PudoLocationViewModel,
                             @JvmField val position: LatLng, @JvmField val kind: Int) : (Any?) -> Unit  {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                with(it as ResultBuilder<Any?>) {
                    onSuccess = LocationMarkerCallback(activity, position, 1)
                    onFailure = LocationMarkerCallback(activity, position, 2)
                }
            }

            1 -> {
                val markerIcon = it as com.google.android.gms.maps.model.BitmapDescriptor
                activity.closeEvent.j(
                    DrawIconPositionModel(
                        icon = markerIcon,
                        coordinates = position
                    )
                )
            }

            else -> {
                val throwable = it as Exception
                activity.closeEvent.j(
                    DrawIconPositionModel(
                        icon = null,
                        coordinates = position
                    )
                )
            }
        }
    }
}
