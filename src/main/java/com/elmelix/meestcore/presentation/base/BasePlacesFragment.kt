/*
 * Initializes the Places SDK, when it is not yet initialized, with the context, API key and locale
 * from the injected PlacesConfig, before subclasses use their views. The isInitialized check stops
 * later fragments from initializing it again.
 */
package com.elmelix.meestcore.presentation.base

import androidx.viewbinding.ViewBinding
import android.os.Bundle
import android.view.View
import com.google.android.libraries.places.api.Places
import app.presentation.base.BaseFragment
import org.koin.android.ext.android.inject
import places.PlacesConfig

abstract class BasePlacesFragment<VB: ViewBinding> : BaseFragment<VB>() {

    private val placesConfig: PlacesConfig by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!Places.isInitialized()) {
            Places.initialize(placesConfig.context, placesConfig.apiKey, placesConfig.locale)
        }
    }
}
