/*
 * Dispatches a result callback by kind. Kind 0 launches DropBothZipCodeAndCountryToLambda, and
 * kind 1 starts collecting a parcel entity flow. Any other kind handles the value as an error and
 * restarts country and zip validation.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import coroutine.CoroutineLauncher
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ParcelRoutResultHandler(
    private val viewModel: ParcelRoutViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                viewModel.createScope().launch(
                    block = { DropBothZipCodeAndCountryToLambda(viewModel)() }
                )
            }
            // value must be a Flow of ParcelCreationEntity. The element type goes unchecked in
            // this cast, so a wrong element type fails only later, during collection.
            1 -> {
                viewModel.countryFromJob = CoroutineLauncher.launch(
                    scope = viewModel.createScope(),
                    block = { viewModel.collectParcelEntityFlow(value as Flow<ParcelCreationEntity>) }
                )
            }
            else -> {
                // value must be an Exception, or the cast throws before the validation job starts;
                // that job is stored as countryToJob.
                viewModel.handleError(value as Exception)
                CoroutineLauncher.launch(
                    scope = viewModel.createScope(),
                    block = { viewModel.observeCountryAndZipCodesValidation() }
                ).also { countryZipValidationJob ->
                    viewModel.countryToJob = countryZipValidationJob
                }
            }
        }
    }
}
