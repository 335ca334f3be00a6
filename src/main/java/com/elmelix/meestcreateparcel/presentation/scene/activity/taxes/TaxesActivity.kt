package com.elmelix.meestcreateparcel.presentation.scene.activity.taxes

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.presentation.base.BaseActivity
import databinding.ActivityTaxesBinding
import livedata.LiveDataObserver
import navigation.ActivityNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.taxes.TaxesViewModel
import ui.ClickUtils

open class TaxesActivity : BaseActivity() {
    protected val viewModel by viewModel<TaxesViewModel>()
    protected val taxesBinding get() = binding!! as ActivityTaxesBinding

    companion object {
        const val defaultCode = 0
    }

    override fun onAppReady() {
        ActivityNavigator.setup(this)
    }

    override fun createBinding(): ViewBinding =
        ActivityTaxesBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showTitle and loadArguments are overridable hooks; a subclass changes the title and the
        // data source without repeating the setup.
        showTitle()
        LiveDataObserver.observe(this, viewModel.taxesUiState) { onViewStateAction(it) }
        ClickUtils.onClick(taxesBinding.ivBack) { finish() }
        // Runs after the observer is attached so the resulting state is delivered.
        loadArguments()
    }

    open fun showTitle() {
        taxesBinding.title.text = getString(app.resources.R.string.taxes_title)
    }

    /**
     * Loads the screen data using the arguments passed in the intent.
     */
    open fun loadArguments() {
        // "key1" may be absent and is passed on as null; a missing "key2" becomes 0.
        viewModel.loadTaxes(
            intent.getStringExtra("key1"),
            intent.getLongExtra("key2", defaultCode.toLong())
        )
    }
}
