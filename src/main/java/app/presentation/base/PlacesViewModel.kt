/*
 * View model base that holds a PlacesClient, fetches a place's address components and hands them
 * to caller callbacks such as AddressComponentsMapper. It also decides which address component
 * names a city.
 */
package app.presentation.base

import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient

abstract class PlacesViewModel(
    val placesClient: PlacesClient
) : BaseViewModel() {

    /**
     * A component tagged as a locality gives its name, then one tagged as a second-level area. Any
     * other component gives null, and the caller moves on to the next one.
     */
    fun extractCityName(component: AddressComponent): String? {
        return when {
            "locality" in component.types -> component.name
            "administrative_area_level_2" in component.types -> component.name
            else -> null
        }
    }

    fun fetchPlaceDetails(
        placeId: String,
        onFetchSuccess: (AddressComponents?) -> Unit,
        onFetchFailure: (Exception) -> Unit
    ) {
        // Only address components are requested, so the returned place carries just those, and a
        // null value is passed on to onFetchSuccess unchanged.
        val placeFields = listOf(Place.Field.ADDRESS_COMPONENTS)
        val fetchPlaceRequest = FetchPlaceRequest.builder(placeId, placeFields).build()

        placesClient.fetchPlace(fetchPlaceRequest)
            .addOnSuccessListener { response: FetchPlaceResponse ->
                onFetchSuccess(response.place.addressComponents)
            }
            .addOnFailureListener(onFetchFailure)
    }
}
