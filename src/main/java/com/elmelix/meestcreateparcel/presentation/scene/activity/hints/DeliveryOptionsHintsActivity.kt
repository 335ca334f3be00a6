package com.elmelix.meestcreateparcel.presentation.scene.activity.hints

import app.createparcel.adapters.TaxesAdapter
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.presentation.base.BaseActivity
import databinding.ActivityDeliveryOptionsHintsBinding
import deliveryhints.DeliveryOptionsHintsViewModel
import livedata.LiveDataObserver
import navigation.ActivityNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.ClickUtils

class DeliveryOptionsHintsActivity : BaseActivity(){
    private val viewModel by viewModel<DeliveryOptionsHintsViewModel>()
    /**
     * Throws if read before the binding exists or after it is cleared, so use it only between
     * binding creation and teardown.
     */
    private val hintsBinding get() = binding!! as ActivityDeliveryOptionsHintsBinding
    private val adapter by lazy { TaxesAdapter() }

    companion object {
        const val defaultCode = 0
    }

    override fun onAppReady() {
        ActivityNavigator.setup(this)
    }

    override fun createBinding(): ViewBinding =
        ActivityDeliveryOptionsHintsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hintsBinding.title.text = getString(app.resources.R.string.delivery_options_hints_title)
        hintsBinding.rvDeliveryOptions.adapter = adapter
        com.bumptech.glide.c_2.f(hintsBinding.rvDeliveryOptions, 12)
        // The observer is registered before load so the state the load produces reaches
        // onViewStateAction.
        LiveDataObserver.observe(this, viewModel.hintsState) { onViewStateAction(it) }
        // A missing "key2" extra loads with 0, the default code, rather than failing.
        viewModel.load(intent.getLongExtra("key2", defaultCode.toLong()))
        ClickUtils.onClick(hintsBinding.ivBack) { finish() }
    }

}
