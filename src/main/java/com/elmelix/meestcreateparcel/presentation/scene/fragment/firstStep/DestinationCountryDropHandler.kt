/*
 * Wraps a Unit callback so that each call launches a coroutine in the view model's scope, which
 * runs DropDataOnChangeCountryToLambda for the stored destination.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI
import kotlinx.coroutines.launch

class DestinationCountryDropHandler(
    private val viewModel: ParcelRoutViewModel,
    private val destination: DestinationCountryUI
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.createScope().launch(
            block = { DropDataOnChangeCountryToLambda(viewModel, destination)() }
        )
    }
}
