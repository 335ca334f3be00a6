// Stand-in for Google Places (com.google.android.libraries.places:places), which no registry here serves:
// only the members the app calls.
package com.google.android.libraries.places.api.model;

public final class Place {
    public enum Field {
        ADDRESS_COMPONENTS
    }

    private final AddressComponents addressComponents;

    public Place(AddressComponents addressComponents) {
        this.addressComponents = addressComponents;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
