// Stand-in for Google Places (com.google.android.libraries.places:places), which no registry here serves:
// only the members the app calls.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The request keeps its values in package-private fields with no getters, unlike Places, whose
 * request hands them out through getQuery(), getCountries(), getTypesFilter() and
 * getSessionToken().
 */
public final class FindAutocompletePredictionsRequest {
    final String query;
    final List<String> countries;
    final List<String> typesFilter;
    final AutocompleteSessionToken sessionToken;

    private FindAutocompletePredictionsRequest(Builder builder) {
        this.query = builder.query;
        this.countries = builder.countries;
        this.typesFilter = builder.typesFilter;
        this.sessionToken = builder.sessionToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String query = "";
        private List<String> countries = Collections.emptyList();
        private List<String> typesFilter = Collections.emptyList();
        private AutocompleteSessionToken sessionToken;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setCountries(String... countries) {
            this.countries = Arrays.asList(countries);
            return this;
        }

        public Builder setTypesFilter(List<String> typesFilter) {
            this.typesFilter = typesFilter;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
