/*
 * Holds a courier delivery address whose fields, apart from country, can be changed in place, plus
 * checks for which parts are filled in.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.domain.model.settings.ParcelStepSettingsElementType

@Keep
data class DeliveryDetailsCourierEntity(
    val countryEmoji: String,
    val country: String,
    val countryCode: String,
    var provinceStateRegion: String,
    var lastMileCheapestSettingType: String = ParcelStepSettingsElementType.LAST_MILE_OTHER_MILE_CHEAPEST.apiCode,

    var fullStreet: String = "",

    var city: String,
    var zipCode: String,
    var street: String = "",
    var building: String = "",
    var apartment: String = "",
    var section: String = "",
    var buzzCode: String = "",
    var note: String = ""

) {

    /**
     * A zip made only of spaces still counts as present, since only emptiness is tested.
     */
    fun containsZip() = zipCode.isNotEmpty()

    /**
     * All five of fullStreet, city, zipCode, street and building must be non-empty. Because
     * fullStreet defaults to "", an address built with street and building alone still fails here.
     */
    fun hasFullAddress() =
        fullStreet.isNotEmpty() && city.isNotEmpty() && zipCode.isNotEmpty() && street.isNotEmpty() && building.isNotEmpty()

    fun hasStreetAndBuilding() = street.isNotEmpty() && building.isNotEmpty()

}
