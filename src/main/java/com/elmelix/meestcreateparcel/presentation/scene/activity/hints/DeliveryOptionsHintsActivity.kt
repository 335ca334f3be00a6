/*
 * Shows delivery-option hints for one id read from the intent. onCreate sets the title and
 * attaches a lazily built TaxesAdapter to the recycler. It then subscribes to the view model's
 * hints and asks the view model to load them, so results reach the list only through that
 * observer. The back icon closes the screen.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.hints

import app.createparcel.adapters.TaxesAdapter
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.presentation.base.BaseActivity
import databinding.ActivityDeliveryOptionsHintsBinding
import app.delivery.options.DeliveryOptionsHintsViewModel
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.ViewUtils
import app.recycler.addItemSpacing
import com.elmelix.meestcreateparcel.R

class DeliveryOptionsHintsActivity : BaseActivity<ViewBinding>(){
    private val viewModel by viewModel<DeliveryOptionsHintsViewModel>()
    /**
     * The cast and `!!` throw if `binding` is null or not the type that `createBinding` inflates.
     */
    private val hintsBinding get() = binding!! as ActivityDeliveryOptionsHintsBinding
    val adapter = lazy { TaxesAdapter(this) }

    companion object {
        const val defaultCode = 0
    }

    override fun onAppReady() {
        // `recreate()` rebuilds the activity, which reruns `onCreate` and so requests the hints
        // again.
        recreate()
    }

    override fun createBinding(): ViewBinding =
        ActivityDeliveryOptionsHintsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hintsBinding.title.text = getString(R.string.delivery_options_hints_title)
        hintsBinding.rvDeliveryOptions.adapter = adapter.value
        hintsBinding.rvDeliveryOptions.addItemSpacing(12)
        // Each emitted value replaces the whole list with a one-element list, so only the latest
        // hint is shown.
        LiveDataObserver.observe(this, viewModel.hints) { adapter.value.submitList(listOf(it)) }
        // A missing "key2" extra falls back to 0, which is `defaultCode` widened to Long.
        viewModel.getHints(intent.getLongExtra("key2", defaultCode.toLong()))
        ViewUtils.setOnClick(hintsBinding.ivBack) { finish() }
    }

}
