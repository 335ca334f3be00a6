/*
 * Decides whether the route step is complete: both countries must be chosen and the origin city
 * non-empty, and when the shouldShowZip setting is true the origin zip must also be non-empty;
 * null settings use the shorter check.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcreateparcel.domain.model.country.CountryUI
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI

class CountryAndZipCodesValidationLambda(private val viewModel: ParcelRoutViewModel) {
    suspend operator fun invoke(
        countryFrom: CountryUI?,
        countryTo: DestinationCountryUI?,
        cityFrom: String?,
        zipFrom: String?
    ): Boolean =
        if (viewModel.parcelSettings.value?.shouldShowZip == true) {
            (countryFrom != null) && (countryTo != null) && !cityFrom.isNullOrEmpty() && !zipFrom.isNullOrEmpty()
        } else {
            (countryFrom != null) && (countryTo != null) && !cityFrom.isNullOrEmpty()
        }
}
