/*
 * Passes a country picked from a selection list to the view model. Kind 0 runs
 * processSelectedCountryFrom, and any other kind runs processSelectedCountryTo, each in a
 * coroutine launched in a new scope from the view model.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcore.domain.model.SelectableDataUi
import coroutine.CoroutineLauncher

class ParcelRoutSelectionHandler(
    private val fragment: ParcelRoutFragment,
    private val kind: Int,
) : (SelectableDataUi) -> Unit {
    override fun invoke(selectedCountry: SelectableDataUi) {
        // kind 0: sender country picked, otherwise: destination country picked
        when (kind) {
            0 -> {
                // The fragment's view model is read when the pick happens, not when the handler is
                // built.
                val viewModel = fragment.viewModel
                CoroutineLauncher.launch(
                    scope = viewModel.createScope(),
                    block = { processSelectedCountryFrom(viewModel, selectedCountry) }
                )
            }
            else -> {
                val viewModel = fragment.viewModel
                CoroutineLauncher.launch(
                    scope = viewModel.createScope(),
                    block = { processSelectedCountryTo(viewModel, selectedCountry) }
                )
            }
        }
    }
}
