package com.elmelix.meestcreateparcel.presentation.scene.activity.landaTro

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.presentation.base.BaseActivity
import databinding.ActivityProhibitedItemsBinding
import livedata.LiveDataObserver
import navigation.ActivityNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prohibited.ui.ProhibitedGoodsAdapter
import landatro.LandaTroViewModel
import ui.ClickUtils

class LandaTroActivity : BaseActivity() {
    private val viewModel by viewModel<LandaTroViewModel>()
    /**
     * Throws if read before the binding exists or after it is cleared.
     */
    private val prohibitedBinding get() = binding!! as ActivityProhibitedItemsBinding
    private val adapter by lazy { ProhibitedGoodsAdapter() }

    companion object {
        const val defaultCode = 0
    }

    override fun onAppReady() {
        ActivityNavigator.setup(this)
    }

    override fun createBinding(): ViewBinding =
        ActivityProhibitedItemsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The general view-model observer is attached before the list observer and before load, so
        // no emitted state is missed.
        observeViewModel(viewModel)
        prohibitedBinding.rvLandaTro.adapter = adapter
        com.bumptech.glide.c_2.d(prohibitedBinding.rvLandaTro, this, 2131034182)
        ClickUtils.onClick(prohibitedBinding.ivBack) { finish() }
        LiveDataObserver.observe(this, viewModel.landaTro) { onViewStateAction(it) }
        // Loading starts last, after the adapter, back button and observers are wired.
        viewModel.load()
    }

}
