/*
 * Casts the callback's untyped value to a flow of chosen-location models and copies each emission
 * into the view model's changeLocationState, collecting on a scope the view model creates.
 */
package com.elmelix.meesthome.presentation.scene.fragment.location

import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import coroutine.CoroutineLauncher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class LocationChangeCollector(private val viewModel: LocationViewModel) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // the observe use case's result: the chosen location's flow
        @Suppress("UNCHECKED_CAST")
        val changeLocationFlow = value as Flow<CountryDataTransitionModel?>
        CoroutineLauncher.launch(viewModel.createScope()) {
            // A newer emission cancels the handling of an older one.
            changeLocationFlow.collectLatest { changeLocationData ->
                viewModel.changeLocationState.value = changeLocationData
            }
        }
    }
}
