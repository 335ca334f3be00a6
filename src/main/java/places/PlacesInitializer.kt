/*
 * Sets up the Places SDK from PlacesConfig.
 */
package places

import com.google.android.libraries.places.api.Places

/**
 * Initializes the process-wide Places SDK once, with the injected config.
 */
class PlacesInitializer(private val placesConfig: PlacesConfig) {

    fun initialize() {
        // The isInitialized check turns repeated calls into no-ops, so the first key and locale
        // stay in effect.
        if (!Places.isInitialized()) {
            Places.initialize(placesConfig.context, placesConfig.apiKey, placesConfig.locale)
        }
    }
}
