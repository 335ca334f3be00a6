/*
 * Pairs a marker icon, which may be null, with the map coordinates it is drawn at.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.fragment.model

import androidx.annotation.Keep
import com.google.android.gms.maps.model.BitmapDescriptor as BitmapDescriptorImpl
import com.google.android.gms.maps.model.LatLng

@Keep
data class DrawIconPositionModel(
    val icon: BitmapDescriptorImpl?,
    val coordinates: LatLng
)
