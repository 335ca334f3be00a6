/*
 * Receives the ready GoogleMap and wires it into one of four screens chosen by kind: 0 a
 * LocationDetailsActivity, 1 a LocationFragment, 2 a ChoosePudoFragment, anything else a
 * PudoDetailsFragment. The two detail screens store the map and set their view model's isMapReady
 * to true. The two list screens store the map and build a MapClusterManager on it. They then
 * attach cluster, cluster-item and camera-idle listeners built from their callback classes with
 * fixed kind numbers, and route marker clicks to the cluster manager.
 */
package app.pudo.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import map.MapClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator
import app.pudo.callback.ChoosePudoFragmentCallback
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.ChoosePudoFragment
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.PudoDetailsFragment
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsActivity
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationFragment
import location.callbacks.LocationFragmentCallbacks

/**
 * target is cast to the screen type that kind selects, so a mismatched pair throws
 * ClassCastException only when the map becomes ready.
 */
class MapReadyAction(@JvmField val target: Any, @JvmField val kind: Int) : OnMapReadyCallback {

    // the map tab's map (kind 1)
    constructor(fragment: LocationFragment) : this(fragment, 1)

    override fun onMapReady(map: GoogleMap) {
        when (kind) {
            0 -> {
                val locationActivity = target as LocationDetailsActivity
                locationActivity.mapHelper = map
                locationActivity.viewModel.isMapReady.value = true
            }

            1 -> {
                val fragment = target as LocationFragment
                fragment.locationHelper = map
                // The cluster manager needs both the fragment's context and the live map, so it
                // can only be built here; requireContext throws if the fragment is no longer
                // attached.
                val clusterManager = MapClusterManager(fragment.requireContext(), map)
                fragment.mapHelper = clusterManager
                clusterManager.algorithm = PreCachingAlgorithmDecorator(NonHierarchicalDistanceBasedAlgorithm())
                // the same listener goes to the cluster manager and to its renderer
                val clusterClickListener = LocationFragmentCallbacks(fragment, 6)
                clusterManager.setClusterClickListener(clusterClickListener)
                val clusterItemClickListener = LocationFragmentCallbacks(fragment, 7)
                clusterManager.setClusterItemClickListener(clusterItemClickListener)
                fragment.locationHelper?.setOnCameraIdleListener(LocationFragmentCallbacks(fragment, 5))
                // Marker clicks on the map itself are handed to the cluster manager just stored in
                // mapHelper.
                fragment.locationHelper?.setOnMarkerClickListener(fragment.mapHelper)
            }

            2 -> {
                val fragment = target as ChoosePudoFragment
                fragment.googleMap = map
                val mapLayoutParams = fragment.viewBinding.mapContainer.layoutParams as ConstraintLayout.LayoutParams
                // The map's bottom margin is set from the sheet behaviour's F() value, while the
                // other three margins stay at zero.
                mapLayoutParams.setMargins(0, 0, 0, fragment.bottomSheetBehavior.F())
                val clusterManager = MapClusterManager(fragment.requireContext(), map)
                fragment.clusterManager = clusterManager
                clusterManager.algorithm = PreCachingAlgorithmDecorator(NonHierarchicalDistanceBasedAlgorithm())
                // the same listener goes to the cluster manager and to its renderer
                val clusterClickListener = ChoosePudoFragmentCallback(fragment, 5)
                clusterManager.setClusterClickListener(clusterClickListener)
                val clusterItemClickListener = ChoosePudoFragmentCallback(fragment, 6)
                clusterManager.setClusterItemClickListener(clusterItemClickListener)
                fragment.googleMap?.setOnCameraIdleListener(ChoosePudoFragmentCallback(fragment, 7))
                fragment.googleMap?.setOnMarkerClickListener(fragment.clusterManager)
                val vm = fragment.viewModel
                // Filters are shown right away only for a sender whose location permission is
                // granted and whose location is enabled; other client types, or missing access,
                // skip this step.
                if (vm.clientType.value == ParcelClientType.SENDER) {
                    val locationAccess = vm.locationAccess
                    if (locationAccess.hasPermission() && locationAccess.isEnabled()) {
                        vm.showFiltersEvent.j(null)
                    }
                }
            }

            else -> {
                val fragment = target as PudoDetailsFragment
                fragment.mapController = map
                fragment.viewModel.isMapReady.value = true
            }
        }
    }
}
