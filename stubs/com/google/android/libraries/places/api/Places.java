// Stand-in for Google Places (com.google.android.libraries.places:places), which no registry here serves:
// only the members the app calls. The client answers from a small list of places kept in this stand-in.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Locale;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String apiKey, Locale locale) {
        initialized = true;
    }

    /**
     * Works before initialize, unlike Google Places, which throws IllegalStateException.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
