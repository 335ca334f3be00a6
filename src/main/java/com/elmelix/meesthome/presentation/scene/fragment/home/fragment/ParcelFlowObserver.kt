/*
 * Turns a flow from the home view model into updates on that view model, acting as a function
 * value that is handed the flow. The constructor's kind picks which branch collects the flow and
 * which job field on the view model holds the launched coroutine. Each branch casts every emitted
 * value to the type its kind expects, so the flow must match the kind or the cast fails. Results
 * go back through view-model state, result messages or a parcel reload.
 */
package com.elmelix.meesthome.presentation.scene.fragment.home.fragment

import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.data.local.model.ParcelCreatedTransitionModel
import com.elmelix.meesthome.R
import com.elmelix.meesthome.data.repository.model.ParcelFlagsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import coroutine.CoroutineLauncher
import app.home.HomeViewModel

// Starts collecting one of the view model's flows and keeps the job on the view model:
// kind 0 -> parcel flags, kind 1 -> parcel created, any other kind -> draft created
class ParcelFlowObserver(
    private val viewModel: HomeViewModel,
    private val kind: Int
) : (Flow<Any?>) -> Unit {

    override fun invoke(flow: Flow<Any?>) {
        when (kind) {
            0 -> {
                viewModel.parcelFlagsJob = CoroutineLauncher.launch(viewModel.createScope()) {
                    // collectLatest cancels work on a value still being handled when a newer one
                    // arrives, so only the latest flags finish applying.
                    flow.collectLatest { value ->
                        val parcelFlags = value as ParcelFlagsModel
                        // A null flag leaves that part unchanged, and a flag is applied only while
                        // a parcel is selected, as a copy of that parcel.
                        parcelFlags.isFavourite?.let {
                            viewModel.selectedParcelState.value?.copy(isFavourite = it)
                                ?.let { parcel -> viewModel.parcelUpdated.value = parcel }
                        }
                        // Any non-null isArchived, false included, publishes the copy as removed
                        // rather than updated.
                        parcelFlags.isArchived?.let {
                            viewModel.selectedParcelState.value?.copy(isArchived = it)
                                ?.let { parcel -> viewModel.parcelRemoved.value = parcel }
                        }
                        if (parcelFlags.shouldRefresh) viewModel.loadParcels(expanded = true)
                    }
                }
            }
            1 -> {
                viewModel.parcelCreatedJob = CoroutineLauncher.launch(viewModel.createScope()) { flow.collectLatest { value ->
                    val parcelModel = value as ParcelCreatedTransitionModel
                    // Emissions with isCreated false are ignored, and a true one shows the success
                    // message and the loading state before the reload.
                    if (parcelModel.isCreated) {
                        viewModel.postResult(true, R.string.result_new_parcel_created)
                        viewModel.showLoading()
                        viewModel.loadParcels(expanded = true)
                    }
                } }
            }
            else -> {
                viewModel.draftCreatedJob = CoroutineLauncher.launch(viewModel.createScope()) {
                    flow.collectLatest { value ->
                        val draftCreated = value as Boolean
                        if (draftCreated) {
                            viewModel.analyticsManager.trackEvent(AnalyticEvents.MainDraftCreated.event)
                            viewModel.postResult(true, R.string.main_screen_new_draft_created)
                            // Reset the stored draft-created flag
                            val useCase = viewModel.setDraftCreatedFlagUseCase
                            // The field is set before execute so the call runs with false, and the
                            // empty callback ignores the result.
                            useCase.draftCreated = false
                            useCase.execute { }
                        }
                    }
                }
            }
        }
    }
}
