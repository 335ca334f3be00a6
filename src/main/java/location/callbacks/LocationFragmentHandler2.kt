/*
 * Applies values to a LocationFragment's views, map helpers and activity launchers, with the
 * branch picked by the caseIndex given at construction. Because each instance is a one-argument
 * function, one class serves as many different callbacks, and each caller must pass the value type
 * its branch casts to, or the cast throws ClassCastException. Branches reach fragment.viewBinding
 * and requireContext(), so they must run while the fragment is attached and its view exists. When
 * locationHelper or mapHelper is null, their calls are skipped without error.
 */
package location.callbacks

import dialog.OptionalCallbackAction
import androidx.core.content.ContextCompat
import app.ui.util.hide
import app.ui.util.show
import dialog.DialogHelper
import android.Manifest
import android.content.Intent
import android.view.View
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.maps.model.LatLng
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.presentation.base.dialog.DialogModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.model.SearchResultUI
import com.elmelix.meesthome.R
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsActivity
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.ChangeLocationActivity
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationFragment
import com.elmelix.meesthome.presentation.scene.fragment.location.PudoTabTransitionModel
import com.google.android.gms.maps.CameraUpdateFactory

/**
 * Keeps no state besides the fragment and index, so each distinct callback is simply a new
 * instance with a different index.
 */
class LocationFragmentHandler2(
    val fragment: LocationFragment,
    val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            // Case 0 ignores value, so it may be null; it clears both the location overlay and the
            // map items.
            0 -> {
                fragment.locationHelper?.clear();
                fragment.mapHelper?.clearItems();
            }
            
            1 -> {
                val latLng = value as LatLng;
                // Jumps the camera at fixed zoom 15 with no animation; case 10 animates to the
                // same zoom instead.
                fragment.locationHelper?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
            }
            
            2 -> {
                val it = value as List<PudoUI>;
                // Clearing first makes each list replace the markers rather than add to them: a
                // list of 3 after a list of 5 leaves 3. cluster() runs once, after every item is
                // added.
                fragment.mapHelper?.clearItems();
                it.forEach { fragment.mapHelper?.addItem(it) };
                fragment.mapHelper?.cluster();
            }
            
            3 -> {
                val it = value as Boolean;
                fragment.viewBinding.apply {
                    // True means loading: the list is hidden, the spinner is shown, and tabs and
                    // empty view are hidden. False shows the list and hides the spinner but leaves
                    // tabs and empty view for case 17 to set.
                    content.rvPudo.visibility = if (!it) View.VISIBLE else View.GONE;
                    content.progressBar.visibility = if (it) View.VISIBLE else View.GONE;
                    if (it) {
                        content.tabs.root.hide();
                        content.vEmptyContainer.hide();
                    }
                }
            }
            
            4 -> {
                val it = value as PudoTabTransitionModel;
                fragment.viewBinding.apply {
                    content.ivFilter.isEnabled = !it.isFilterDisabled;
                    content.ivNearMe.isEnabled = !it.isNearMeDisabled;
                    ivNearMeIcon.apply {
                        isEnabled = !it.isNearMeDisabled;
                        // The drawable is chosen after isEnabled is assigned, so it follows the
                        // new state: filled when enabled, outline when disabled.
                        setImageDrawable(
                            ContextCompat.getDrawable(
                                fragment.requireContext(),
                                if (isEnabled) {
                                    R.drawable.ic_filled_near_me;
                                } else R.drawable.ic_outline_near_me
                            )
                        );
                    };
                    content.tvCity.isEnabled = !it.isCityDisabled;
                }
            }
            
            5 -> {
                // Cases 5 and 12 request the same two permissions through different launchers, so
                // their results reach different fragment handlers.
                fragment.backgroundPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
            }
            
            6 -> {
                val ir = value as IntentSenderRequest;
                fragment.mapSettingsLauncher.launch(ir);
            }
            
            7 -> {
                val intent =
                    Intent(fragment.requireContext(), ChangeLocationActivity::class.java);
                // The picker launcher receives whatever result ChangeLocationActivity returns.
                fragment.pickerLauncher.launch(intent);
            }
            
            8 -> {
                val it = value as Boolean;
                fragment.viewBinding.content.tvCity.visibility =
                    if (it) View.VISIBLE else View.GONE;
            }
            
            9 -> {
                fragment.viewBinding.apply {
                    // Replaces the map area and spinner with the coming-soon view; case 17
                    // reverses each of these.
                    vComingSoon.show();
                    vCustomMarkerPoint.hide();
                    cordLayout.hide();
                    mapView.hide();
                    content.progressBar.hide();
                }
            }
            
            10 -> {
                val latLng = value as LatLng;
                fragment.locationHelper?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLng, 15f
                    )
                );
            }
            
            11 -> {
                val ir = value as IntentSenderRequest;
                fragment.gpsSettingsLauncher.launch(ir);
            }
            
            12 -> {
                fragment.locationPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
            }
            
            13 -> {
                fragment.viewBinding.vCustomMarkerPoint.stopAnimation();
            }
            
            14 -> {
                fragment.viewBinding.vCustomMarkerPoint.startAnimation();
            }
            
            15 -> {
                val city = value as String;
                fragment.viewBinding.content.apply {
                    tvCity.text = city;
                    tvCity.show();
                }
            }
            
            16 -> {
                val it = value as Boolean;
                // False does nothing; true shows the dialog, whose action is routed to
                // LocationFragmentCallback with index 2.
                if (it) {
                    DialogHelper.createDialog(
                        fragment.requireContext(),
                        DialogModel(2131886112, 2131886111, 2131886110, 2131886772),
                        OptionalCallbackAction(LocationFragmentCallback(fragment, 2), 3)
                    ).show();
                }
            }
            
            17 -> {
                val searchResult = value as SearchResultUI<List<PudoUI>>;
                fragment.viewBinding.apply {
                    if (searchResult.wasTheSearch) {
                        // With a search, tabs show only on empty results; without one, the empty
                        // container shows only on empty results. Example: a search returning 0
                        // items shows tabs and hides both the empty container and the list.
                        content.tabs.root.visibility = if (searchResult.results.isEmpty()) 
                            View.VISIBLE else View.GONE;
                        content.vEmptyContainer.hide();
                    } else {
                        content.vEmptyContainer.visibility = if (searchResult.results.isEmpty()) 
                            View.VISIBLE else View.GONE;
                        content.tabs.root.hide();
                    }
                    // The adapter gets the list even when it is empty, so stale rows are cleared
                    // before the list is hidden.
                    fragment.adapter.submitList(searchResult.results);
                    content.rvPudo.visibility = if (searchResult.results.isNotEmpty())
                        View.VISIBLE else View.GONE;
                    content.progressBar.hide();
                    // Restores the map, marker and coordinator views that case 9 hides.
                    mapView.show();
                    vCustomMarkerPoint.show();
                    cordLayout.show();
                    vComingSoon.hide();
                }
            }
            
            18 -> {
                val it = value as Boolean;
                fragment.viewBinding.pbHorizontal.visibility =
                    if (it) View.VISIBLE else View.GONE;
            }
            
            19 -> {
                val pudoUI = value as PudoUI;
                // Cases 19 and 20 do the same thing: open details for the given PudoUI.
                fragment.startActivity(LocationDetailsActivity.createIntent(fragment.requireContext(), pudoUI));
            }
            
            20 -> {
                val pudoUI = value as PudoUI;
                fragment.startActivity(LocationDetailsActivity.createIntent(fragment.requireContext(), pudoUI));
            }
            
            else -> {
                val searchText = value as String;
                val viewModel = fragment.viewModel;
                // Any index above 20 lands here. Only an empty query or one of at least 3
                // characters reaches the view model: "" clears the search, "ab" is dropped, "abc"
                // is forwarded.
                if (searchText.isEmpty() || searchText.length >= 3) {
                    viewModel.searchQueryState.value = searchText
                }
            }
        }
    }
}
