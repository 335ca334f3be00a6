/*
 * Works out which domestic-only elements to show: a route counts as domestic when both countries
 * are present with equal codes, and the zip is shown only for a domestic route whose origin
 * country has shouldShowZipForDomestic set, with null treated as false.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcreateparcel.domain.model.country.CountryUI
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.DomesticVisibilityModel

class DomesticParcelElementsVisibilityLambda {
    suspend operator fun invoke(
        countryFrom: CountryUI?,
        countryTo: DestinationCountryUI?
    ): DomesticVisibilityModel {
        val isDomestic =
            (countryFrom != null) && countryTo != null && countryFrom.countryCode == countryTo.countryCode
        val shouldDisplayZip = if (isDomestic) countryFrom?.shouldShowZipForDomestic else false
        return DomesticVisibilityModel(isDomestic, shouldDisplayZip ?: false)
    }
}
