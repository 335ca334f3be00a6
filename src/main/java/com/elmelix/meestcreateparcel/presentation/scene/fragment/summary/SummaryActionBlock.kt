/*
 * Collects a flow whose element type depends on kind. For kind 0, each emitted entity becomes the
 * view model's data state, triggers the summary links use case and sets the visibility flags, and
 * the collecting job is stored in viewModel.job. For any other kind, each alert list is scanned,
 * and every unshown alert meant for the summary is posted with false and its text. Both branches
 * launch in a new scope from createScope, and because the casts are unchecked, the caller must
 * pass a flow that matches the kind.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.summary

import com.elmelix.meestcore.domain.model.AlertInfo
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import coroutine.CoroutineLauncher
import app.createparcel.summary.SummaryActionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

// kind 0 observes the parcel being created; any other kind shows pending summary alerts.
internal class SummaryActionBlock(
    private val viewModel: SummaryViewModel,
    private val kind: Int,
) : (Flow<*>) -> Unit {

    override fun invoke(flow: Flow<*>) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                viewModel.job = CoroutineLauncher.launch(viewModel.createScope()) {
                    (flow as Flow<ParcelCreationEntity>).collectLatest { parcelCreationEntity ->
                        val countryFrom = parcelCreationEntity.selectedCountriesData.countryFromCode
                        val sameCountry = countryFrom == parcelCreationEntity.selectedCountriesData.countryToCode
                        viewModel.dataState.value = parcelCreationEntity
                        viewModel.getSummaryLinksUseCase.execute(SummaryActionHandler(viewModel, 13))
                        // Example: "CA" to "CA" gives misaNor false, insurance true and taxes
                        // true; "UA" to "UA" gives false, true, false.
                        viewModel.validationLd.value = SummaryViewVisibilityTransitionModel(
                            !sameCountry,
                            true,
                            countryFrom == "CA" || !sameCountry
                        )
                    }
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                CoroutineLauncher.launch(viewModel.createScope()) {
                    (flow as Flow<List<AlertInfo>>).collectLatest {
                        it.forEach {
                            if (!it.isShown && it.whereToShow == AlertInfo.ShowOn.SUMMARY) {
                                // The flag is set before posting, so the same alert object is not
                                // posted again on later emissions.
                                it.isShown = true
                                viewModel.postResult(
                                    false,
                                    message = it.text,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
