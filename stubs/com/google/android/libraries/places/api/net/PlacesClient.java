// Stand-in for Google Places (com.google.android.libraries.places:places), which no registry here serves:
// only the members the app calls. Predictions and place details come from the small list below, with no
// network: a place matches a query when its text or postal code contains it, ignoring case.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PlacesClient {

    private static final class Entry {
        final String placeId;
        final String country;
        final boolean address;
        final String fullText;
        final List<AddressComponent> components;

        Entry(String placeId, String country, boolean address, String fullText, AddressComponent... components) {
            this.placeId = placeId;
            this.country = country;
            this.address = address;
            this.fullText = fullText;
            this.components = Arrays.asList(components);
        }
    }

    private static AddressComponent part(String name, String... types) {
        return new AddressComponent(name, Arrays.asList(types));
    }

    private static final List<Entry> PLACES = Arrays.asList(
        new Entry("place-us-1", "US", true, "100 Main Street, Springfield, IL 62701, USA",
            part("100", "street_number"), part("Main Street", "route"), part("Springfield", "locality"),
            part("Illinois", "administrative_area_level_1"), part("United States", "country"), part("62701", "postal_code")),
        new Entry("place-us-2", "US", false, "Springfield, MO, USA",
            part("Springfield", "locality"), part("Missouri", "administrative_area_level_1"),
            part("United States", "country"), part("65801", "postal_code")),
        new Entry("place-ca-1", "CA", true, "25 King Street West, Toronto, ON M5H 1A1, Canada",
            part("25", "street_number"), part("King Street West", "route"), part("Toronto", "locality"),
            part("Ontario", "administrative_area_level_1"), part("Canada", "country"), part("M5H 1A1", "postal_code")),
        new Entry("place-pl-1", "PL", true, "ul. Marszalkowska 10, 00-590 Warszawa, Poland",
            part("10", "street_number"), part("Marszalkowska", "route"), part("Warszawa", "locality"),
            part("Mazowieckie", "administrative_area_level_1"), part("Poland", "country"), part("00-590", "postal_code")),
        new Entry("place-ua-1", "UA", true, "vul. Khreshchatyk 22, Kyiv, 01001, Ukraine",
            part("22", "street_number"), part("Khreshchatyk", "route"), part("Kyiv", "locality"),
            part("Kyiv City", "administrative_area_level_1"), part("Ukraine", "country"), part("01001", "postal_code"))
    );

    private static String postalCode(Entry entry) {
        for (AddressComponent component : entry.components) {
            if (component.getTypes().contains("postal_code")) {
                return component.getName();
            }
        }
        return "";
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.query.toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Entry entry : PLACES) {
            boolean countryOk = request.countries.isEmpty() || request.countries.contains(entry.country);
            // Only an "address" type filter has any effect here, dropping the entries not flagged
            // as addresses; any other type in the list lets every entry through, whereas Places
            // filters by each type it names.
            boolean typeOk = !request.typesFilter.contains("address") || entry.address;
            boolean textOk = entry.fullText.toLowerCase(Locale.ROOT).contains(query)
                || postalCode(entry).toLowerCase(Locale.ROOT).contains(query);
            if (countryOk && typeOk && textOk) {
                predictions.add(new AutocompletePrediction(entry.placeId, entry.fullText));
            }
        }
        // The task is already complete when it is returned, so listeners run at once; Places
        // completes it later, after its network call.
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Entry entry : PLACES) {
            if (entry.placeId.equals(request.placeId)) {
                // The Place carries only the entry's address components; Places fills in the
                // fields the request asks for.
                return Tasks.forResult(new FetchPlaceResponse(new Place(new AddressComponents(entry.components))));
            }
        }
        // An unknown id fails the task with IllegalArgumentException here; Places fails it with an
        // ApiException.
        return Tasks.forException(new IllegalArgumentException("Unknown place " + request.placeId));
    }
}
