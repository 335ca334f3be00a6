/*
 * Runs one of many single-argument UI updates on a ChoosePudoFragment, chosen by the caseIndex
 * fixed at construction. invoke first casts p to the type its branch expects and then works on the
 * fragment's view binding, map, cluster manager, activity-result launchers, navigation or view
 * model. An argument of the wrong type for the index fails at that cast with ClassCastException.
 * Every branch returns Unit. Indexes 18 and 19 serve as the item callbacks of the adapter built by
 * ChoosePudoActionCallback, and index 12 builds a dialog that calls back into
 * ChoosePudoActionCallback.
 */
package app.pudo.callback

import android.Manifest
import android.content.Intent
import androidx.activity.result.IntentSenderRequest
import androidx.core.view.isVisible
import com.google.android.gms.maps.model.LatLng
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.presentation.base.dialog.DialogModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.model.SearchResultUI
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.ChoosePudoFragment
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.model.PudoTabTransitionModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterActivity
import app.createparcel.handlers.OptionalCallbackAction
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import camera.CameraUpdates
import dialog.DialogHelper
import views.ViewFinder
import resources.ContextResources

class ChoosePudoUiCallback(
    val fragment: ChoosePudoFragment,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (caseIndex) {
            0 -> {
                p as Unit
                fragment.viewBinding.markerPoint.show()
            }
            1 -> {
                p as Boolean
                with(fragment.viewBinding) {
                    pbHorizontal.isVisible = p
                }
            }
            2 -> {
                // Only the outer type is checked here; the List<PudoUI> type argument is unchecked
                // at runtime.
                p as SearchResultUI<List<PudoUI>>

                val parcelPriceBinding = fragment.viewBinding.parcelPrice

                // After a search, emptyState visibility follows whether the results are empty;
                // otherwise vEmptyContainer does. The other view gets fadeIn in each case.
                if (p.wasTheSearch) {
                    parcelPriceBinding.emptyState.root.isVisible = p.results.isEmpty()
                    parcelPriceBinding.vEmptyContainer.fadeIn()
                } else {
                    parcelPriceBinding.vEmptyContainer.isVisible = p.results.isEmpty()
                    parcelPriceBinding.emptyState.root.fadeIn()
                }

                fragment.adapter.value.submitList(p.results)
                // The list is shown only when there are results; an empty list hides rvPudo.
                parcelPriceBinding.rvPudo.isVisible = p.results.isNotEmpty()
                parcelPriceBinding.progressBar.fadeIn()
            }
            3 -> {
                p as String
                fragment.changeCountryLauncher.launch(
                    Intent(fragment.requireContext(), ChangeCountryActivity::class.java).apply {
                        // The current country code from p goes under key1, and the client type
                        // from the navigation arguments goes under key2.
                        putExtra("key1", p)
                        putExtra("key2", fragment.navArgs.value.clientType)
                    }
                )
            }
            4 -> {
                p as Unit
                // Both calls are null-safe, so this does nothing before the map or cluster manager
                // exists.
                fragment.googleMap?.clear()
                fragment.clusterManager?.clearItems()
            }
            5 -> {
                p as Unit

                fragment.viewBinding.parcelPrice.ivNearMe.fadeIn()
                fragment.viewBinding.ivUserLocation.fadeIn()
            }
            6 -> {
                p as Pair<String, Boolean>
                fragment.viewBinding.parcelPrice.tvCity.apply {
                    text = p.first
                    fadeOut()
                    // The arrow drawable fills only the end (right) slot and only when p.second is
                    // false; for example, ("Paris", true) shows the text with no arrow.
                    setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        if (p.second) null else ContextResources.getDrawable(
                            fragment.requireContext(),
                            R.drawable.baseline_keyboard_arrow_down_24
                        ),
                        null
                    )
                }
            }
            7 -> {
                p as Boolean
                fragment.viewBinding.parcelPrice.tvCity.isVisible = p
            }
            8 -> {
                p as ParcelClientType
                fragment.startActivity(
                    Intent(fragment.requireContext(), ParcelFilterActivity::class.java).apply {
                        putExtra("key1", p)
                    }
                )
            }
            9 -> {
                p as Unit
                // Indexes 9 and 10 ask for the same two permissions through different launchers,
                // so each result goes to that launcher's own handler in the fragment.
                fragment.locationPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
            10 -> {
                p as Unit
                fragment.secondaryLocationPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
            11 -> {
                p as LatLng
                // Index 11 animates to the point, while index 16 moves there at once; both use
                // zoom level 15.
                fragment.googleMap?.animateCamera(
                    CameraUpdates.newLatLngZoom(
                        p,
                        15.0f
                    )
                )
            }
            12 -> {
                p as Boolean
                // The map-issues dialog is shown only for true; false does nothing.
                if (p) {
                    DialogHelper.createDialog(
                        fragment.requireContext(),
                        DialogModel(
                            R.string.warning_title,
                            R.string.map_issues_message,
                            2131886110,
                            R.string.app_btn_ok
                        ),
                        OptionalCallbackAction(
                            ChoosePudoActionCallback(fragment, 8),
                            4
                        ),
                    ).show()
                }
            }
            13 -> {
                p as IntentSenderRequest
                fragment.resolutionLauncher.launch(p)
            }
            14 -> {
                p as IntentSenderRequest
                fragment.locationSettingsLauncher.launch(p)
            }
            15 -> {
                p as String
                // Only queries that are empty or at least three characters long are searched
                if (p.isEmpty() || p.length >= 3) {
                    // A one- or two-character query such as "ab" is dropped, and the previous
                    // query stays in searchQuery.
                    fragment.viewModel.searchQuery.value = p
                }
            }
            16 -> {
                p as LatLng
                fragment.googleMap?.moveCamera(
                    CameraUpdates.newLatLngZoom(
                        p,
                        15.0f
                    )
                )

            }
            17 -> {
                p as Pair<ParcelClientType, PudoUI>
                // The pair holds the client type first, but the navigation action takes the PUDO
                // first.
                ViewFinder.findNavController(fragment).navigate(
                    ActionPudoListToPudoDetails(
                        p.second,
                        p.first
                    )
                )
            }
            18 -> {
                p as PudoUI
                fragment.viewModel.onPudoClicked(p)
            }
            19 -> {
                p as PudoUI
                // Index 18 reports a click to the view model, while index 19 selects the PUDO.
                fragment.viewModel.selectPudo(p)
            }
            20 -> {
                p as Boolean
                fragment.viewBinding.parcelPrice.tvFiltersCount.isVisible = p
            }
            21 -> {
                p as Boolean
                with(fragment.viewBinding.parcelPrice) {
                    // The list and the progress bar are shown in turn: true shows the progress bar
                    // and hides the list.
                    rvPudo.isVisible = !p
                    progressBar.isVisible = p
                    if (p) {
                        emptyState.root.fadeIn()
                        vEmptyContainer.fadeIn()
                    }
                }
            }
            22 -> {
                p as List<PudoUI>

                // Clearing first makes the clustered items match p exactly, and cluster() runs
                // once after the whole batch is added.
                fragment.clusterManager?.clearItems()
                for (i in p) {
                    fragment.clusterManager?.addItem(i)
                }
                fragment.clusterManager?.cluster()
            }
            23 -> {
                p as com.google.android.gms.maps.model.CameraPosition
                fragment.viewBinding.mapView.requestLayout()
                // Only the target and zoom of p are passed on, so any bearing or tilt in p is not
                // applied.
                fragment.googleMap?.moveCamera(
                    CameraUpdates.newLatLngZoom(
                        com.google.android.gms.maps.model.LatLng(
                            p.target.latitude,
                            p.target.longitude
                        ),
                        p.zoom
                    )
                )
            }
            24 -> {
                p as Unit
                fragment.viewBinding.markerPoint.hide()
            }
            else -> {
                // The fallback covers every index not matched above. Each disabled flag is
                // inverted into isEnabled, and isNearMeDisabled drives both near-me controls and
                // the choice of the user-location icon.
                p as PudoTabTransitionModel
                with(fragment.viewBinding.parcelPrice) {
                    ivFilter.isEnabled = !p.isFilterDisabled
                    ivNearMe.isEnabled = !p.isNearMeDisabled
                    fragment.viewBinding.ivUserLocation.isEnabled = !p.isNearMeDisabled
                    fragment.viewBinding.ivUserLocation.setImageDrawable(
                        ContextResources.getDrawable(
                            fragment.requireContext(),
                            if (p.isNearMeDisabled) R.drawable.ic_user_location_disabled_with_extra_padding
                            else R.drawable.ic_user_location_icon_with_extra_padding
                        )
                    )
                    tvCity.isEnabled = !p.isCityDisabled
                }
            }
        }
        return Unit
    }
}
