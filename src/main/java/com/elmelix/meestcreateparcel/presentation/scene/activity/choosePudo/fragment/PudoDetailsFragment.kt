/*
 * Shows one pickup point on a map, with a bottom sheet of its details, and lets the user route to
 * it or choose it. The fragment passes its navigation arguments to PudoDetailsViewModel and
 * renders what that model emits: point info into the sheet, the location as a single marker, the
 * client type as button visibility, and events as toasts, back navigation or an external maps
 * intent. Location updates only reach the map after getMapAsync has delivered it, because before
 * that mapController is null and they do nothing. The fragment forwards its own lifecycle
 * callbacks to the MapView, and a close event from the activity-scoped ChoosePudoViewModel
 * finishes the whole activity.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.presentation.base.BaseActivity
import app.pudo.callback.PudoDetailsFragmentArgs
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import databinding.FragmentPudoDetailsBinding
import app.binding.PudoDetailsSheetBinding as PudoDetailsBinding
import lifecycle.observe
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import util.setOnSafeClickListener

class PudoDetailsFragment : Fragment(), KoinComponent {
    /**
     * This is kept as a Lazy rather than a delegate, so observe() reads it through value. It is
     * scoped to the host activity, not to this fragment.
     */
    val activityViewModel = activityViewModel<ChoosePudoViewModel>()
    val viewModel by viewModel<PudoDetailsViewModel>()
    lateinit var viewBinding: FragmentPudoDetailsBinding
    /**
     * This stays null until the getMapAsync callback runs, so every use goes through a safe call.
     */
    @JvmField var mapController: GoogleMap? = null
    // the arguments as a Lazy, as PudoDetailsCallback2 reads them
    val navArgs = navArgs<PudoDetailsFragmentArgs>()
    /**
     * This delegates to the same Lazy as navArgs, so both names read one parsed instance.
     */
    val args by navArgs

    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * This holds the sheet's previous slideOffset, so that onSlide can tell collapsing from
     * expanding by comparing against it.
     */
    var startOffset: Float = 0f
    var currentOffset: Float = 0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentPudoDetailsBinding.inflate(inflater, container, false)
        viewBinding.map.getMapAsync { map ->
            setupMap(map)
        }
        // MapView needs onCreate with the saved state before it can render, and the later
        // lifecycle overrides build on this call.
        viewBinding.map.onCreate(savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.ivBack.setOnSafeClickListener {
            findNavController().popBackStack()
        }
        viewBinding.sheet.btnNavigate.setOnSafeClickListener {
            viewModel.onNavigateClick()
        }
        viewBinding.sheet.btnChooseCollapsed.setOnSafeClickListener {
            viewModel.onChoosePudoClick()
        }
        viewBinding.sheet.btnChoose.setOnSafeClickListener {
            viewModel.onChoosePudoClick()
        }
        initializeBottomSheet()
        observe()
        (activity as? BaseActivity<*>)?.observeViewModel(viewModel)
        // The point and client type come from the navigation arguments each time the view is
        // created.
        viewModel.setSelectedPudo(args.pudoModel)
        viewModel.setClientType(args.clientType)
        // remember where a touch on the sheet started
        viewBinding.sheet.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                currentOffset = event.y
            }
            // Returning false leaves the touch unconsumed, so BottomSheetBehavior still receives
            // it and can drag the sheet.
            false
        }
    }

    private fun setupMap(map: GoogleMap) {
        // Storing the map first lets the pudoLocation observer draw on it once the view model is
        // told the map is ready.
        mapController = map
        viewModel.setMapReady()
    }

    private fun observe() {
        observe(viewModel.pudoLiveData) {
            setupPudoInfo(viewBinding.sheet, it)
        }
        observe(viewModel.pudoLocation) { location ->
            mapController?.apply {
                // Clearing first keeps exactly one marker on the map when the location changes.
                clear()
                addMarker(MarkerOptions().position(location))
                moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15F))
            }
        }
        observe(viewModel.navigateEvent) {
            startActivity(it)
        }
        observe(viewModel.errorEvent) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        observe(viewModel.clientTypeLiveData) {
            setupClientUi(it)
        }
        observe(viewModel.dismissEvent) {
            findNavController().popBackStack()
        }
        // The close event comes from the activity-level model, so it ends the activity rather than
        // just popping this screen.
        observe(activityViewModel.value.closeEvent) {
            requireActivity().finish()
        }
        observe(viewModel.messageEvent) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
    }

    private fun setupPudoInfo(sheetBinding: PudoDetailsBinding, pudo: PudoUI) {
        sheetBinding.txtPudoTitle.text = pudo.name
        sheetBinding.txtAddress.text = pudo.address
        sheetBinding.txtCollapsedAddress.text = pudo.address
    }

    private fun initializeBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(viewBinding.sheet.root)
        // The sheet starts hidden, and slide callbacks drive its layout from then on.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, state: Int) = Unit

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                viewBinding.sheet.apply {
                    when {
                        // Example: if the previous offset was 0.6 and the new one is 0.4, the
                        // collapsed layout is shown. If the two offsets are equal, neither branch
                        // runs and visibility is left unchanged.
                        slideOffset < startOffset -> {
                            // collapsing
                            lnlCheckPre.visibility = View.GONE
                            lnlCheckCollapsedPre.visibility = View.VISIBLE
                        }
                        slideOffset > startOffset -> {
                            // expanding
                            lnlCheckPre.visibility = View.VISIBLE
                            lnlCheckCollapsedPre.visibility = View.GONE
                        }
                    }
                }
                // This is updated on every slide, so each comparison is against the immediately
                // preceding offset, not the start of the drag.
                startOffset = slideOffset
            }
        })
    }

    override fun onLowMemory() {
        super.onLowMemory()
        viewBinding.map.onLowMemory()
    }

    override fun onDestroyView() {
        // The map is torn down before super, while the binding still refers to the live view.
        viewBinding.map.onDestroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.map.onResume()
    }

    override fun onStart() {
        super.onStart()
        viewBinding.map.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewBinding.map.onStop()
    }

    override fun onPause() {
        // The map pauses before the fragment itself pauses, which mirrors onResume, where it
        // resumes after.
        viewBinding.map.onPause()
        super.onPause()
    }

    private fun setupClientUi(clientType: ParcelClientType) {
        viewBinding.sheet.apply {
            // Only SENDER gets the choose buttons. RECEIVER hides both the expanded and the
            // collapsed variant.
            val isSender = clientType == ParcelClientType.SENDER
            btnChoose.isVisible = isSender
            btnChooseCollapsed.isVisible = isSender
        }
    }

    /** clientTypeLiveData tells whether the client is the SENDER (PudoDetailsViewModel). */
    private fun setupClientUi(isSender: Boolean): Unit =
        setupClientUi(if (isSender) ParcelClientType.SENDER else ParcelClientType.RECEIVER)

    /** navigateEvent carries the point's geo: URI (PudoDetailsViewModel.onNavigateClick). */
    private fun startActivity(geoUri: Any?): Unit = googleNavigate(geoUri as String)

    /** Opens the geo: [uri] of the point in Google Maps, which offers the route to it. */
    fun googleNavigate(uri: String) {
        // setPackage limits the intent to that one app instead of offering a chooser among every
        // geo handler.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.google.android.apps.maps"))
    }
}
