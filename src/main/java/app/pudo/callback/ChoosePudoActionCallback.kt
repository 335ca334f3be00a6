/*
 * Runs one of several no-argument actions on a ChoosePudoFragment, picked by the caseIndex fixed
 * at construction, so one class can stand in for many separate callbacks. invoke reads and writes
 * state on the fragment's viewModel and googleMap. Index 7 returns a new PudoListAdapter whose two
 * item callbacks are ChoosePudoUiCallback indexes 18 and 19, and every other branch returns Unit.
 * The location branches pass the result on to PudoActionCallback index 9, and any index outside
 * 0–7 opens the app's system details settings.
 */
package app.pudo.callback

import android.net.Uri
import android.content.Intent
import android.provider.Settings
import activity.ActivityActions
import app.ui.pudo.PudoAdapter as PudoListAdapter
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.ChoosePudoFragment
import viewmodel.PudoActionCallback

class ChoosePudoActionCallback(
    val fragment: ChoosePudoFragment,
    val caseIndex: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // Saves the current camera position, which is null when googleMap is not set,
                // before the filter event is emitted with the current client type.
                fragment.viewModel.cameraPosition = fragment.googleMap?.cameraPosition
                fragment.viewModel.openFilterEvent.value = fragment.viewModel.clientType.value
            }
            2 -> {
                fragment.viewModel.keepCameraPosition = false
                val locationProvider = fragment.viewModel.locationProvider
                // Location is requested only when it is both enabled and permitted; otherwise a
                // null value is posted to permissionRequestEvent for its observers.
                if (locationProvider.isLocationEnabled() && locationProvider.hasLocationPermission()) {
                    locationProvider.requestLocation(PudoActionCallback(fragment.viewModel, 9))
                } else {
                    fragment.viewModel.permissionRequestEvent.value = null
                }
            }
            3 -> ActivityActions.open(fragment.requireActivity())
            4 -> {
                // Index 4 repeats the steps of index 2.
                fragment.viewModel.keepCameraPosition = false
                val locationProvider = fragment.viewModel.locationProvider
                if (locationProvider.isLocationEnabled() && locationProvider.hasLocationPermission()) {
                    locationProvider.requestLocation(PudoActionCallback(fragment.viewModel, 9))
                } else {
                    fragment.viewModel.permissionRequestEvent.value = null
                }
            }
            5 -> {
                val viewModel = fragment.viewModel
                val position = fragment.googleMap?.cameraPosition
                viewModel.reloadList = true
                viewModel.reloadMap = true
                viewModel.keepCameraPosition = true
                // initialCameraPosition is written only while it is still null, so later reloads
                // keep the first recorded position.
                if (viewModel.initialCameraPosition == null) {
                    viewModel.initialCameraPosition = position
                }
                viewModel.loadPudos(true, true, true)
            }
            6 -> {
                fragment.viewModel.updateSearch()
            }
            7 -> {
                return PudoListAdapter(
                    fragment.requireContext(),
                    ChoosePudoUiCallback(fragment, 18),
                    ChoosePudoUiCallback(fragment, 19)
                )
            }
            else -> {
                // The fallback for every index other than 0–7, including the 8 used by the
                // map-issues dialog, builds the settings Uri by formatting app_package with this
                // activity's package name.
                fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse(
                        fragment.getString(
                            R.string.app_package,
                            fragment.requireActivity().packageName
                        )
                    )
                })
            }
        }
        return Unit
    }
}
