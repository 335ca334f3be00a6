/*
 * Displays one `PudoUI`, passed in the intent, on a map with a hideable bottom sheet.
 * `createIntent` stores it under `"key1"`. `onCreate` reads it back, puts it in the view model's
 * `selectedPudo`, and finishes at once if it is missing or unreadable. Five view-model streams are
 * handled by `PudoActionHandler` instances indexed 0 to 4, and both navigate buttons call
 * `openInMaps`. Every lifecycle callback is forwarded to the `MapView`, with `onDestroy` guarded
 * by `mapReady`.
 */
package com.elmelix.meesthome.presentation.scene.activity.location

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import app.presentation.base.BaseActivity
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsViewModel as PudoLocationViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import databinding.LocationDetailsBinding
import livedata.LiveDataObserver
import mapping.MapHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pudo.ui.MapReadyAction
import app.pudo.ui.PudoActionHandler
import app.pudo.ui.PudoSheetCallback
import touch.SheetTouchListener
import util.setOnClick
import android.content.Context
import android.content.Intent
import app.callbacks.SwitchLambda

class LocationDetailsActivity : BaseActivity<LocationDetailsBinding>() {

    override fun onAppReady() {
        finish()
    }

    companion object {
        // the sheet touch listener's starting value
        @JvmField var initialValue = 0

        // The point is passed under "key1", where onCreate reads it back.
        fun createIntent(context: Context, pudo: PudoUI): Intent =
            Intent(context, LocationDetailsActivity::class.java).putExtra("key1", pudo)
    }

    // Opens the dialer with the point's support number.
    fun openPhone(phone: String) {
        SwitchLambda(4, this, phone).invoke()
    }

    val viewModel: PudoLocationViewModel by viewModel()
    /**
     * This is assigned in `onCreate` before the sheet callback is attached. Reading it before then
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * It is null until `onCreate` reads the extra, and it stays null when the extra is absent or
     * fails to unparcel.
     */
    var pudo: PudoUI? = null

    var touchStartY = 0f
    var touchEndY = 0f

    @JvmField var mapHelper: MapHelper? = null

    /**
     * It becomes true only after `mapView.onCreate` has run. This lets `onDestroy` skip the map
     * when `onCreate` returned early.
     */
    private var mapReady = false

    override fun createBinding() = LocationDetailsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handlers are registered before `selectedPudo` is set further down.
        LiveDataObserver.observe(this, viewModel.selectedPudoLiveData, PudoActionHandler(this, 0))
        LiveDataObserver.observe(this, viewModel.pudoLocationEvent, PudoActionHandler(this, 1))
        LiveDataObserver.observe(this, viewModel.openMapEvent, PudoActionHandler(this, 2))
        LiveDataObserver.observe(this, viewModel.snackbarEvent, PudoActionHandler(this, 3))
        LiveDataObserver.observe(this, viewModel.closeEvent, PudoActionHandler(this, 4))

        binding!!.ivBack.setOnClick {
            finish()
        }

        // The expanded and collapsed sheet layouts each have a navigate button, and both trigger
        // the same view-model call.
        binding!!.sheet.btnNavigate.setOnClick {
            viewModel.openInMaps()
        }

        binding!!.sheet.btnNavigateCollapsed.setOnClick {
            viewModel.openInMaps()
        }

        // The sheet starts hidden and may be hidden again. `PudoSheetCallback` receives its state
        // changes.
        bottomSheetBehavior = BottomSheetBehavior.from(binding!!.sheet.root).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            isHideable = true
            addBottomSheetCallback(PudoSheetCallback(this@LocationDetailsActivity, 0))
        }

        // Unparcelling needs a class loader that can find `PudoUI`, or reading the extra can
        // throw.
        intent.extras?.classLoader = PudoUI::class.java.classLoader

        // Any exception while reading is logged and leaves `pudo` null, which triggers the finish
        // below.
        try {
            pudo = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("key1", PudoUI::class.java)
            } else {
                intent.getParcelableExtra<PudoUI>("key1")
            }
        } catch (e: Exception) {
            Log.w("LocationDetailsActivity", "Failed to restore pudo data from intent extras", e)
        }

        // The `return` after `finish()` skips map setup, so `mapReady` stays false.
        pudo?.let { pudoModel ->
            viewModel.selectedPudo.value = pudoModel
        } ?: run {
            finish()
            return
        }

        // `MapReadyAction` receives the map once it is ready. The map view is then created with
        // the saved state.
        binding!!.mapView.getMapAsync(MapReadyAction(this, 0))
        binding!!.mapView.onCreate(savedInstanceState)
        mapReady = true

        binding!!.sheet.root.setOnTouchListener(SheetTouchListener(this, 2))
    }

    /**
     * Callbacks lifecycle GoogleMaps
     */
    override fun onDestroy() {
        // Without the guard, an activity that finished early would call `onDestroy` on a map view
        // that never got `onCreate`.
        if (mapReady) binding!!.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding!!.mapView.onLowMemory()
    }

    /**
     * Pause and resume mirror each other. The map pauses before the activity does and resumes
     * after it.
     */
    override fun onPause() {
        binding!!.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding!!.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding!!.mapView.onStop()
    }
}
