/*
 * Bundles delivery options into one immutable value: the three mile segments, carrier and service
 * for each end, departure and destination addresses, and parcel size, weight and optional
 * insurance.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles

@Keep
data class StoreDeliveryOptionsTransitionModel(
    val firstMile: DeliveryMiles.FirstMileUi?,
    val lastMile: DeliveryMiles.LastMileUi?,
    val middleMile: DeliveryMiles.MiddleMile?,
    val departureCarrier: String,
    val departureService: DeliveryServiceTransitionModel,
    val destinationCarrier: String,
    val destinationService: DeliveryServiceTransitionModel,
    val middleMileId: Long,

    val departureCountry: String,
    val departureRegion: String,
    val departureCity: String,
    val departureZip: String,
    val destinationCountry: String,
    val destinationRegion: String?,
    val destinationCity: String?,
    val destinationZip: String?,

    val rateSchemaId: String,
    val weight: Double,
    val length: Double,
    val width: Double,
    val height: Double,
    val insurance: Double?
)
