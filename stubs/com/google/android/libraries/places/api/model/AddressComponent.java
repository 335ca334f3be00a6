// Stand-in for Google Places (com.google.android.libraries.places:places), which no registry here serves:
// only the members the app calls. One part of an address (a postal code, a city ...) with its types.
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponent {
    private final String name;
    private final List<String> types;

    public AddressComponent(String name, List<String> types) {
        this.name = name;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }
}
