package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import adapter.PudoListAdapter
import app.binding.ChoosePudoBinding
import app.pudo.callback.ActionPudoListFragmentToPudoDetailsFragment
import app.pudo.callback.ChoosePudoFragmentArgs
import app.pudo.callback.ChoosePudoFragmentCallback
import app.pudo.ui.MapReadyAction
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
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
    lateinit var viewBinding: ChoosePudoBinding
    val navArgs = navArgs<ChoosePudoFragmentArgs>()
    val permissionChecker = inject<PermissionChecker>()

    var googleMap: GoogleMap? = null
    var clusterManager: MapClusterManager? = null
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    // list clicks: a tap opens the point (onPudoClicked), the details action selects it
    val adapter = lazy {
        PudoListAdapter(requireContext(), { viewModel.onPudoClicked(it as PudoUI) }, { viewModel.selectPudo(it as PudoUI) })
    }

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

    @Suppress("UNCHECKED_CAST")
    private fun <I, O> register(contract: ActivityResultContract<I, O>, kind: Int): ActivityResultLauncher<I> =
        registerForActivityResult(contract as ActivityResultContract<I, Any?>, ChoosePudoFragmentCallback(this, kind))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ChoosePudoBinding.inflate(inflater, container, false)
        // MapView does not follow the fragment lifecycle by itself; the callbacks below forward to it.
        viewBinding.mapView.onCreate(savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.bottomSheet)
        viewModel.clientTypeState.value = navArgs.value.clientType
        viewBinding.mapView.getMapAsync(MapReadyAction(this, 2))
        viewBinding.searchField.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty()
            // only queries that are empty or at least three characters long are searched
            if (query.isEmpty() || query.length >= 3) {
                viewModel.searchQueryState.value = query
            }
        }
        observe(viewModel.showLoadingEvent) { viewBinding.pbHorizontal.visibility = View.VISIBLE }
        observe(viewModel.pudoIconEvent) { model ->
            viewBinding.pbHorizontal.visibility = View.GONE
            model?.let { adapter.value.submitList(it.pudoList) }
        }
        observe(viewModel.pudoSelectedEvent) { selection ->
            val pudo = selection?.second ?: return@observe
            findNavController().navigate(
                ActionPudoListFragmentToPudoDetailsFragment(pudo, selection.first ?: ParcelClientType.SENDER)
            )
        }
    }

    override fun onStart() {
        super.onStart()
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
        if (this::viewBinding.isInitialized) viewBinding.mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        viewBinding.mapView.onLowMemory()
    }

    override fun onDestroyView() {
        viewBinding.mapView.onDestroy()
        googleMap = null
        clusterManager = null
        super.onDestroyView()
    }
}
