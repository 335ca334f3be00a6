/*
 * A screen for choosing a country and a city. It wires a two-field layout to
 * ChangeCountryViewModel: clicks are forwarded to the view model, and its LiveData streams fill
 * the fields, show errors, lock Apply while loading, and drive the search and save handlers. The
 * client type from the "key2" extra and the string from "key1" go to the view model after every
 * observer is registered. Back press and the back icon both finish the screen, and onAppReady pops
 * it through ActivityNavigator.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry

import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import app.presentation.base.BaseActivity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import app.binding.LinearSelectableFieldsBinding
import country.callbacks.ChangeCountryActionHandler
import country.callbacks.ChangeCountrySearchHandler
import navigation.ActivityNavigator
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.clicks

class ChangeCountryActivity : BaseActivity<ViewBinding>() {

    val viewModel: ChangeCountryViewModel by viewModel()
    /**
     * The binding is typed as ViewBinding, so onCreate casts it to LinearSelectableFieldsBinding.
     * That cast holds only while this returns that type.
     */
    override fun createBinding(): ViewBinding {
        return LinearSelectableFieldsBinding.inflate(layoutInflater)

    }

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        observeViewModel(viewModel)
        with(binding!! as LinearSelectableFieldsBinding) {
            btnApply.clicks { viewModel.onApplyClick() }
            ivBack.clicks { finish() }
            firstField.setOnSelectClickCallback { viewModel.onCountryClick() }
            // The city field opens the city search of the screen's country.
            secondField.setOnSelectClickCallback(ChangeCountryActionHandler(this@ChangeCountryActivity, 2))
            LiveDataObserver.observe(this@ChangeCountryActivity, viewModel.selectedCountry) {
                firstField.setText(it)
            }
            LiveDataObserver.observe(this@ChangeCountryActivity, viewModel.countries) {
                showCountries(it)
            }
            LiveDataObserver.observe(this@ChangeCountryActivity, viewModel.errorEvent) {
                firstField.setError(it)
            }
            LiveDataObserver.observe(this@ChangeCountryActivity, viewModel.loadingEvent) {
                // Apply is disabled for as long as loadingEvent reports true.
                btnApply.isEnabled = !it
            }
            // The city search asked for opens; the city picked shows; a saved place closes the screen
            // with it.
            LiveDataObserver.observe(this@ChangeCountryActivity, viewModel.countrySelectedEvent) {
                ChangeCountrySearchHandler(this@ChangeCountryActivity, 4)(it)
            }
            LiveDataObserver.observe(this@ChangeCountryActivity, viewModel.city) { secondField.setText(it, false) }
            LiveDataObserver.observe(this@ChangeCountryActivity, viewModel.savedEvent, ChangeCountrySearchHandler(this@ChangeCountryActivity, 5))

            // From API 33 the typed getSerializableExtra is used. Older versions use the untyped
            // call with a safe cast, so an extra of another type yields null.
            val clientType = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("key2", ParcelClientType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("key2") as? ParcelClientType
            }
            // Without a client type, setClientType is never called. A missing "key1" is passed on
            // as an empty string.
            if (clientType != null) {
                val key1 = intent.getStringExtra("key1")
                viewModel.setClientType(clientType, key1 ?: "")
            }
            onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                // System back ends the screen the same way the back icon does.
                override fun handleOnBackPressed() {
                    finish()
                }
            })
        }
    }

    override fun onAppReady() {
        // Once the app reports ready, this activity is removed through ActivityNavigator.
        ActivityNavigator.pop(this)

    }
}
