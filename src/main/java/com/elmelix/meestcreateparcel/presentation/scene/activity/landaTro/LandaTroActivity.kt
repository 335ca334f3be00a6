/*
 * Lists prohibited goods. onCreate registers the view model with the base class and attaches a
 * lazily built adapter whose callback finishes the activity. It also adds row dividers and
 * forwards `landaTro` updates to a ViewAction, then calls `load()`.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.landaTro

import android.os.Bundle
import app.presentation.base.BaseActivity
import databinding.ActivityProhibitedItemsBinding
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prohibited.ui.ProhibitedGoodsAdapter
import app.recycler.addItemDivider
import app.ui.binding.ViewAction
import app.ui.util.ViewUtils
import landatro.LandaTroViewModel

class LandaTroActivity : BaseActivity<ActivityProhibitedItemsBinding>() {
    private val viewModel by viewModel<LandaTroViewModel>()
    /**
     * The base binding already has the right type, so no cast is needed here.
     */
    private val prohibitedBinding get() = binding
    val adapter = lazy { ProhibitedGoodsAdapter(this) { finish() } }

    companion object {
        const val defaultCode = 0
    }

    override fun onAppReady() {
        recreate()
    }

    override fun createBinding(): ActivityProhibitedItemsBinding =
        ActivityProhibitedItemsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel(viewModel)
        prohibitedBinding.rvLandaTro.adapter = adapter.value
        prohibitedBinding.rvLandaTro.addItemDivider(this, 2131034182)
        ViewUtils.setOnClick(prohibitedBinding.ivBack) { finish() }
        LiveDataObserver.observe(this, viewModel.landaTro, ViewAction(this, 3))
        // `load()` runs on every `onCreate`, including after `recreate()`, and it runs after the
        // observer is registered.
        viewModel.load()
    }

}
