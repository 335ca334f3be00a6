/*
 * Hosts the change-location screen. It inflates its view binding, then in onCreate connects the
 * view model, four clickable controls, six LiveData sources and a back-press callback. Every
 * listener is a ChangeLocationAction, ChangeLocationHandler or BackPressedCallback built from this
 * activity plus an integer kind, so the behaviour for each control or stream is chosen inside
 * those classes by that number, not here. onAppReady closes the screen.
 */
package com.elmelix.meesthome.presentation.scene.activity.location.changeLocation

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.callbacks2.BackPressedCallback
import app.presentation.base.BaseActivity
import app.ui.util.ViewUtils
import livedata.LiveDataObserver
import changelocation.ChangeLocationAction
import changelocation.ChangeLocationHandler
import changelocation.ChangeLocationViewModel
import app.binding.ChangeLocationBinding
import changelocation.setOnSelectClickCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeLocationActivity : BaseActivity<ChangeLocationBinding>() {

    companion object {
        const val DEFAULT_RESULT = 0
    }

    /**
     * Resolved lazily by Koin; the first access, observeViewModel in onCreate, creates or reuses
     * the view model bound to this activity.
     */
    val viewModel: ChangeLocationViewModel by viewModel()

    override fun createBinding(): ChangeLocationBinding {
        return ChangeLocationBinding.inflate(layoutInflater)
    }

    override fun onAppReady() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel(viewModel)
        (binding!! as ChangeLocationBinding).apply {
            // Kinds used here are 2 for the apply button, 3 for the back icon, 5 for the country
            // field and 4 for the city field; swapping a number swaps the behaviour.
            ViewUtils.setOnSingleClickListener(btnApply, ChangeLocationAction(this@ChangeLocationActivity, 2))
            ViewUtils.setOnSingleClickListener(
                ivBack,
                ChangeLocationAction(
                    this@ChangeLocationActivity, 3
                )
            )
            tvCountry.setOnSelectClickCallback(
                ChangeLocationAction(
                    this@ChangeLocationActivity, 5
                )
            )
            tvCity.setOnSelectClickCallback(
                ChangeLocationAction(
                    this@ChangeLocationActivity, 4
                )
            )
        }
        // Handler kinds 0 and 2 through 6 each map to one view model stream; kind 1 is not used
        // among these.
        LiveDataObserver.observe(this, viewModel.zipData, ChangeLocationHandler(this, 0))
        LiveDataObserver.observe(this, viewModel.cityData, ChangeLocationHandler(this, 2))
        LiveDataObserver.observe(this, viewModel.saveEvent, ChangeLocationHandler(this, 3))
        LiveDataObserver.observe(this, viewModel.countryPickEvent, ChangeLocationHandler(this, 4))
        LiveDataObserver.observe(this, viewModel.cityChangedEvent, ChangeLocationHandler(this, 5))
        LiveDataObserver.observe(this, viewModel.countryPickState, ChangeLocationHandler(this, 6))
        onBackPressedDispatcher.addCallback(BackPressedCallback(this, 1))

    }
}
