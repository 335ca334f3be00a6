/*
 * Handles a newly picked destination country: logs an analytics event with its code, clears the
 * destination city and zip, origin city and declared value, marks the country and zip checks as
 * successful and removes the city check result.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI

class DropDataOnChangeCountryToLambda(private val viewModel: ParcelRoutViewModel, private val countryTo: DestinationCountryUI) {
    suspend operator fun invoke() {
        viewModel.analyticsManager.trackEventWithPairs(
            AnalyticEvents.CountryTo.event,
            listOf(AnalyticEvents.CountryTo.event to countryTo.countryCode)
        )
        viewModel.cityToSelectable.value = null
        viewModel.zipCodeToFlow.emit(null)
        // The stored destination is looked up in countriesListLd by country code rather than taken
        // from the passed object, so a code absent from that list stores null.
        viewModel.countryToFlow.emit(viewModel.countriesListLd.value?.firstOrNull { it.countryCode == countryTo.countryCode })
        viewModel.cityFromFlow.emit(null)
        viewModel.declaredValueFlow.emit(null)
        viewModel.validationCountryToResultEvent.value =
            SimpleValidationModel(ValidationResult.SUCCESS)
        viewModel.zipCodeToValidation.value =
            SimpleValidationModel(ValidationResult.SUCCESS)
        viewModel.cityToValidation.value = null
    }
}
