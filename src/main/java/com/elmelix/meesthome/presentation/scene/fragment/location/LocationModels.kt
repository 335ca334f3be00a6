package com.elmelix.meesthome.presentation.scene.fragment.location

import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.google.android.gms.maps.model.LatLng

// The map tab's models.

// A place picked for the map: where, and whether the camera should go there.
data class TextWatcherModel(
    val latLng: LatLng?,
    val isVisible: Boolean,
)

// An error the map tab reacts to (a 401 "failure" signs the user out).
data class CustomErrorResponse(
    val errorCode: Int?,
    val message: String?,
)

// a pick-up point as the map tab lists it
typealias InPostPlacesModel = PudoUI
