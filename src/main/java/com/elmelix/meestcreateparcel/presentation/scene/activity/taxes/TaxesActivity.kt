/*
 * Base screen for tax data. onCreate calls the overridable `showTitle` first. It then routes
 * `taxesUiState` to a ViewAction and wires the back icon. Last it calls the overridable
 * `loadArguments`, so subclasses change only the title and the data request.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.taxes

import android.os.Bundle
import app.presentation.base.BaseActivity
import app.binding.TaxesBinding
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.taxes.TaxesViewModel
import app.ui.binding.ViewAction
import app.ui.util.ViewUtils

open class TaxesActivity : BaseActivity<TaxesBinding>() {
    /**
     * Protected so that subclasses can call other load methods on the same view model.
     */
    protected val viewModel by viewModel<TaxesViewModel>()
    protected val taxesBinding get() = binding

    companion object {
        const val defaultCode = 0
    }

    override fun onAppReady() {
        recreate()
    }

    override fun createBinding(): TaxesBinding =
        TaxesBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitle()
        LiveDataObserver.observe(this, viewModel.taxesUiState, ViewAction(this, 4))
        ViewUtils.setOnClick(taxesBinding.ivBack) { finish() }
        // Runs last, after the title is set and the observer is registered.
        loadArguments()
    }

    open fun showTitle() {
        taxesBinding.title.text = getString(com.elmelix.meestcreateparcel.R.string.taxes_title)
    }

    /**
     * Loads the screen data using the arguments passed in the intent.
     */
    open fun loadArguments() {
        // "key1" is passed as null when the extra is absent, and "key2" defaults to 0.
        viewModel.loadTaxes(
            intent.getStringExtra("key1"),
            intent.getLongExtra("key2", defaultCode.toLong())
        )
    }
}
