package location

// The map tab's map (set when the map is ready).
typealias LocationHelper = com.google.android.gms.maps.GoogleMap
