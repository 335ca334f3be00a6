/*
 * Collects a given flow into the view model's parcelCreationEvents, in a coroutine stored as
 * parcelDataJob so that onCleared cancels it.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ParcelFlowHandler(val viewModel: ChoosePudoViewModel) : (Flow<ParcelCreationEntity>) -> Unit {
    override fun invoke(flow: Flow<ParcelCreationEntity>) {
        viewModel.parcelDataJob = viewModel.createScope().launch {
            flow.collect { entity -> viewModel.parcelCreationEvents.emit(entity) }
        }
    }
}
