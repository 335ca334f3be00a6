/*
 * Supplies the location fragment with no-argument actions chosen by index. Index 0 builds and
 * returns a PudoListAdapter that carries LocationFragmentHandler2 callbacks 19 and 20. Every other
 * index performs a side effect and returns Unit. Index 1 flags the view model for a camera move
 * and a pending location request, index 2 opens the app's system details settings, and any higher
 * index calls requestLocation.
 */
package location.callbacks

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationFragment
import pudo.PudoListAdapter

class LocationFragmentHandler(val fragment: LocationFragment, val index:Int): Function0<Any> {
    override fun invoke(): Any {
        with(fragment){
            when(index){
                0->{
                    return PudoListAdapter(requireContext(), LocationFragmentHandler2(this, 19), LocationFragmentHandler2(this, 20)
                    )
                }
                1->{
                    val viewModel = getViewModel()
                    val currentCameraPosition = mapHelper?.getCameraPosition()
                    viewModel.isCameraMoving = true
                    viewModel.pendingCameraMove = true
                    viewModel.locationRequestPending = true
                    // Set only when still null, so later moves are compared against the first
                    // recorded position.
                    if (viewModel.lastCameraPosition == null) {
                        viewModel.lastCameraPosition = currentCameraPosition
                    }
                    viewModel.updateTabState(true, true, true)
            }
                2->{
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The URI comes from a string resource formatted with the package name.
                        val uri = Uri.parse(getString(2131886909, requireActivity().packageName))
                        data = uri

                    }.also {
                        startActivity(it)
                    }
                }
                else ->{
                    getViewModel().requestLocation()
                }
            }
        }
        return Unit
    }
}
