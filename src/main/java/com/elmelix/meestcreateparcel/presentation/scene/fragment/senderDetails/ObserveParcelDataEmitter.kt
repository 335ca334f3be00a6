/*
 * Republishes each collected parcel entity on the view model's shared stateNameFlow, which
 * ObserveParcelFlowCollection and ProcessNextScreenClickValidation both read; it adds no filtering
 * or mapping.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity

/**
 * Inner flow collector — emits parcel data to stateNameFlow.
 */
internal class ObserveParcelDataEmitter(
    private val viewModel: SenderDetailsFragmentViewModel
) : suspend (ParcelCreationEntity) -> Unit {
    override suspend fun invoke(value: ParcelCreationEntity) {
        viewModel.stateNameFlow.emit(value)
        return
    }
}
