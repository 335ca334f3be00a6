package mapping

// The map the pick-up point screens draw on.
typealias MapHelper = com.google.android.gms.maps.GoogleMap
