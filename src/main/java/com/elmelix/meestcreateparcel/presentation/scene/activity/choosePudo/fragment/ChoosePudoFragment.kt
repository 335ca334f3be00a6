/*
 * Hosts the pick-up point chooser: a MapView driven by hand through the fragment lifecycle, a
 * search field, and a bottom-sheet list. Nearly all behaviour goes to ChoosePudoActionCallback and
 * ChoosePudoUiCallback instances built with this fragment and a per-trigger int, and to one
 * ChoosePudoFragmentCallback per result launcher. The view model is scoped to the host activity,
 * so its state is shared with it. On view creation the navigation argument's client type goes into
 * the view model, then the map is requested asynchronously and the observers are attached.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.binding.ChoosePudoBinding
import app.pudo.callback.ChoosePudoActionCallback
import app.pudo.callback.ChoosePudoFragmentArgs
import app.pudo.callback.ChoosePudoFragmentCallback
import app.pudo.callback.ChoosePudoUiCallback
import app.pudo.ui.MapReadyAction
import app.ui.pudo.PudoAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.model.SearchResultUI
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import lifecycle.observe
import map.MapClusterManager
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import permissions.PermissionChecker

/**
 * The pick-up point chooser (start destination of pudo_data_navigation): a map with the points of
 * the current client type, a search field and the list sheet. The map, launcher and click
 * reactions live in ChoosePudoFragmentCallback and MapReadyAction (kind 2).
 */
class ChoosePudoFragment : Fragment(), KoinComponent {
    val viewModel by activityViewModel<ChoosePudoViewModel>()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: ChoosePudoBinding
    /**
     * A lazy holder; the arguments are read on the first value access, in onViewCreated.
     */
    val navArgs = navArgs<ChoosePudoFragmentArgs>()
    /**
     * A Koin lazy, resolved on the first value access.
     */
    val permissionChecker = inject<PermissionChecker>()

    /**
     * Both are nulled in onDestroyView, so neither outlives the view that holds the map.
     */
    var googleMap: GoogleMap? = null
    var clusterManager: MapClusterManager? = null
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    // list clicks: the choose button takes the point (onPudoClicked), the details action selects it
    val adapter = lazy { ChoosePudoActionCallback(this, 7)() as PudoAdapter }

    // kind 0: location permission answer, then a place lookup around the user
    val locationPermissionLauncher: ActivityResultLauncher<Array<String>> =
        register(ActivityResultContracts.RequestMultiplePermissions(), 0)
    // kind 1: the same permissions from the near-me control, then the user's location
    val secondaryLocationPermissionLauncher: ActivityResultLauncher<Array<String>> =
        register(ActivityResultContracts.RequestMultiplePermissions(), 1)
    // kind 2: the location-settings resolution, then a place lookup
    val resolutionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        register(ActivityResultContracts.StartIntentSenderForResult(), 2)
    // kind 3: back from the country change (a cancel stops the pending list reload)
    val changeCountryLauncher: ActivityResultLauncher<android.content.Intent> =
        register(ActivityResultContracts.StartActivityForResult(), 3)
    // kind 4: location settings turned on, then the user's location
    val locationSettingsLauncher: ActivityResultLauncher<IntentSenderRequest> =
        register(ActivityResultContracts.StartIntentSenderForResult(), 4)

    /**
     * The launchers are property initializers, so they register during construction, which
     * registerForActivityResult needs before the fragment is created. The contract is cast to an
     * Any? output so one callback type serves every launcher, told apart by its kind.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <I, O> register(contract: ActivityResultContract<I, O>, kind: Int): ActivityResultLauncher<I> =
        registerForActivityResult(contract as ActivityResultContract<I, Any?>, ChoosePudoFragmentCallback(this, kind))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container.
        viewBinding = ChoosePudoBinding.inflate(inflater, container, false)
        // MapView does not follow the fragment lifecycle by itself; the callbacks below forward to it.
        viewBinding.mapView.onCreate(savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // from throws if bottomSheet has no BottomSheetBehavior in its CoordinatorLayout params,
        // so the layout must keep one.
        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.bottomSheet)
        // This runs on every view creation, so a view rebuilt from the back stack resets the
        // client type to the argument.
        viewModel.clientTypeState.value = navArgs.value.clientType
        viewBinding.mapView.getMapAsync(MapReadyAction(this, 2))
        // The same adapter instance is reused when the view is recreated, because it lives on the
        // fragment, not the view.
        viewBinding.parcelPrice.rvPudo.adapter = adapter.value
        // Every edit passes its text, never null, to the kind-15 callback.
        viewBinding.searchField.doAfterTextChanged { ChoosePudoUiCallback(this, 15)(it?.toString().orEmpty()) }
        // Returns true, consuming the action, only for the search action; other actions return
        // false and keep their default handling.
        viewBinding.searchField.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) ChoosePudoActionCallback(this, 6)() }
        }
        with(viewBinding.parcelPrice) {
            ivFilter.setOnClickListener { ChoosePudoActionCallback(this@ChoosePudoFragment, 1)() }
            ivNearMe.setOnClickListener { ChoosePudoActionCallback(this@ChoosePudoFragment, 2)() }
            // The city label leads to the change of country (and zip) for this side.
            tvCity.setOnClickListener { ChoosePudoUiCallback(this@ChoosePudoFragment, 3)(tvCity.text.toString()) }
        }
        viewBinding.ivUserLocation.setOnClickListener { ChoosePudoActionCallback(this, 4)() }

        // Null models are skipped. Each list is handed on twice: first as a SearchResultUI with
        // whether a query is typed, then as the raw list.
        observe(viewModel.pudoIconEvent) { model ->
            model ?: return@observe
            ChoosePudoUiCallback(this, 2)(SearchResultUI(model.pudoList, viewModel.searchQueryState.value.isNotEmpty()))
            ChoosePudoUiCallback(this, 22)(model.pudoList)
        }
        // A null point skips the event; a null client type falls back to SENDER.
        observe(viewModel.pudoSelectedEvent) { selection ->
            val pudo = selection?.second ?: return@observe
            ChoosePudoUiCallback(this, 17)((selection.first ?: ParcelClientType.SENDER) to pudo)
        }
        observe(viewModel.pudoFilterEvent) { clientType -> clientType?.let { ChoosePudoUiCallback(this, 8)(it) } }
        // A null city is ignored, and a null map flag counts as false.
        observe(viewModel.pudoCityDataLD) { (city, isMapMode) -> city?.let { ChoosePudoUiCallback(this, 6)(it to (isMapMode == true)) } }
        // The method reference passes every value on, null included, with no filtering.
        observe(viewModel.filtersBadgeVisibilityLd, ChoosePudoUiCallback(this, 20)::invoke)
        observe(viewModel.pudoTabTransitionEvent) { model -> model?.let { ChoosePudoUiCallback(this, 25)(it) } }
        observe(viewModel.permissionsDeniedEvent) { denied -> denied?.let { ChoosePudoUiCallback(this, 12)(it) } }
        // The emitted value is ignored; any emission triggers the callback with Unit.
        observe(viewModel.permissionRequestEvent) { ChoosePudoUiCallback(this, 10)(Unit) }
    }

    override fun onStart() {
        super.onStart()
        // The map is forwarded after super on the way up and before super on the way down, so it
        // starts after the fragment and stops before it.
        viewBinding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.mapView.onResume()
    }

    override fun onPause() {
        viewBinding.mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        viewBinding.mapView.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This can run when no view was ever created, so the map state is saved only if the
        // binding exists.
        if (this::viewBinding.isInitialized) viewBinding.mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        viewBinding.mapView.onLowMemory()
    }

    override fun onDestroyView() {
        // The map is destroyed and its references dropped before super, while the view still
        // exists.
        viewBinding.mapView.onDestroy()
        googleMap = null
        clusterManager = null
        super.onDestroyView()
    }
}
