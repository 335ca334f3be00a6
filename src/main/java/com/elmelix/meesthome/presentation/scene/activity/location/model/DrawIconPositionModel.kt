/*
 * Pairs a possibly absent map marker icon with the LatLng where it is to be drawn, kept intact
 * under code shrinking.
 */
package com.elmelix.meesthome.presentation.scene.activity.location.model

import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.BitmapDescriptor as BitmapDescriptorImpl

@Keep
data class DrawIconPositionModel(
    val icon: BitmapDescriptorImpl?,
    val coordinates: LatLng
)
