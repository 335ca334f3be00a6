/*
 * When called with a flow, launches a coroutine in a scope created by the view model, copies each
 * emitted value into transitionModelFlow and stores the launch's job on the view model.
 */
package com.elmelix.meesthome.presentation.scene.activity.location.changeLocation

import coroutine.CoroutineLauncher
import changelocation.ChangeLocationViewModel
import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ChangeLocationFlowObserver(
    private val viewModel: ChangeLocationViewModel
) : (Flow<CountryDataTransitionModel>) -> Unit {

    override fun invoke(changeLocationFlow: Flow<CountryDataTransitionModel>) = with(viewModel) {
        job = CoroutineLauncher.launch(createScope()) {
            changeLocationFlow.collectLatest { transitionModelFlow.value = it }
        }
    }
}
