/*
 * Turns the address components of one fetched place into a SearchPlaceUI and passes it to
 * onResult. It walks the components once, keeping the first postal code, city, first-level
 * administrative area and country it meets, with the city chosen by the view model's
 * extractCityName. With no postal code, or a short one when cityOnly is set, the result is a
 * SearchPlaceUI built from two empty strings. Otherwise the text comes from the assembled parts
 * for city search, or else from the prediction's own full text.
 */
package app.presentation.base

import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.elmelix.meestcore.domain.model.SearchPlaceUI
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType

internal class AddressComponentsMapper(
    private val onResult: (SearchPlaceUI) -> Unit,
    private val placesViewModel: PlacesViewModel,
    private val cityOnly: Boolean,
    private val dialogType: DialogType?,
    private val prediction: AutocompletePrediction
) : (AddressComponents?) -> Unit {
    override fun invoke(addressComponents: AddressComponents?) {
        var zipcode: String? = null
        var city: String? = null
        var state: String? = null
        var country: String? = null

        val components = addressComponents?.asList()
        if (components != null) {
            for (component in components) {
                if (zipcode == null && "postal_code" in component.types) zipcode = component.name
                // extractCityName returns null unless the component is a locality or a
                // second-level area, so the first component in list order that is either one
                // becomes the city.
                if (city == null) city = placesViewModel.extractCityName(component)
                if (state == null && "administrative_area_level_1" in component.types) state = component.name
                if (country == null && "country" in component.types) country = component.name
            }
        }

        onResult(if (zipcode != null) {
            // With cityOnly set, a postal code of "123" (three characters) gives the empty result,
            // while "1234" goes on to build a full entry.
            if (cityOnly && zipcode.length <= 3) {
                SearchPlaceUI("" , "")
            } else {
                val cityPart = city?.takeIf { it.isNotEmpty() } ?: ""
                val statePart = state?.takeIf { it.isNotEmpty() }?.let { ", $it" } ?: ""
                val countryPart = country?.takeIf { it.isNotEmpty() }?.let { ", $it" } ?: ""
                // For city search, city "Lviv", state "Lviv Oblast" and country "Ukraine" give
                // "Lviv, Lviv Oblast, Ukraine", and an empty part adds nothing. Other dialog types
                // use the prediction's full text without styling.
                val fullText = if (dialogType == DialogType.TYPE_CITY_SEARCH)
                    cityPart + statePart + countryPart
                else prediction.getFullText(null).toString()
                SearchPlaceUI(
                    fullText = fullText,
                    placeId = prediction.getPlaceId(),
                    zipCode = zipcode,
                    city = city ?: ""
                )
            }
        } else {
            SearchPlaceUI("" , "")
        })
    }
}
