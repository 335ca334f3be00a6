/*
 * Collects a flow of parcel-creation entities into the signature view model's payment link state,
 * using the view model's scope. The launched job is stored on the view model.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.signature

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import coroutine.CoroutineLauncher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.createparcel.signature.SignatureViewModel

class ParcelFlowObserver(private val viewModel: SignatureViewModel) :
    (Flow<ParcelCreationEntity>) -> Unit {

    override fun invoke(flow: Flow<ParcelCreationEntity>) {

        // collectLatest drops work on an older value once a newer one arrives. Assigning job
        // overwrites any earlier reference held there.
        viewModel.job = CoroutineLauncher.launch(viewModel.createScope()) { flow.collectLatest { viewModel.paymentLinkState.value = it } }
    }
}
