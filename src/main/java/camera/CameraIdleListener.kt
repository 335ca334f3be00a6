package camera

import com.google.android.gms.maps.GoogleMap

// Told when the map's camera stops moving.
typealias CameraIdleListener = GoogleMap.OnCameraIdleListener
