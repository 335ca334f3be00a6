package com.elmelix.meesthome.presentation.scene.activity.location

// The point details screen's view model, under the name the map callbacks import.
typealias PudoLocationViewModel = LocationDetailsViewModel
