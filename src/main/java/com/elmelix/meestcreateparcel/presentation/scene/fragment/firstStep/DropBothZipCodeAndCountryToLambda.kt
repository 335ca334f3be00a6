/*
 * Resets the destination side of the route: restores the placeholder destination text, clears the
 * origin city, declared value, destination zip and city selections and the destination country,
 * and sets both zip flows to empty strings.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcreateparcel.R

class DropBothZipCodeAndCountryToLambda(private val viewModel: ParcelRoutViewModel) {
    suspend operator fun invoke() {
        viewModel.defaultToSelectable.value =
            SelectableDataUi(viewModel.resourceProvider.getString(R.string.select_destination_city_zip))
        viewModel.cityFromFlow.emit(null)
        viewModel.declaredValueFlow.emit(null)
        viewModel.zipCodeToSelectable.value = null
        viewModel.cityToSelectable.value = null
        viewModel.countryToFlow.emit(null)
        viewModel.zipCodeFromFlow.tryEmit("")
        viewModel.zipCodeToFlow.tryEmit("")
    }
}
