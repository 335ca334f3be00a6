/*
 * Handles the route validation answer by publishing each field's result to the view model's
 * LiveData. Only if every checked result passed and navigation was asked for does it show loading
 * and launch saveParcelData in a view model scope.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcreateparcel.domain.model.ParcelRoutValidationModel
import coroutine.CoroutineLauncher

/**
 * Result of the route validation on Next: every field result is shown, and only when all of them
 * passed and [shouldNavigate] is set is the draft saved, which then leads on to the next step.
 */
class FirstStepSubmit(
    private val viewModel: ParcelRoutViewModel,
    private val shouldNavigate: Boolean
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The cast throws if the value is anything other than a ParcelRoutValidationModel.
        val result = value as ParcelRoutValidationModel
        // The sender zip gets only its error text, and the delivery limits result is checked below
        // but not published here.
        viewModel.zipCodeError.value = result.zipFromResult.error
        viewModel.validationCountryToResultEvent.value = result.countryToResult
        viewModel.zipCodeToValidation.value = result.zipToResult
        viewModel.weightResultEvent.value = result.weightResult
        viewModel.lengthResultEvent.value = result.lengthResult
        viewModel.widthResultEvent.value = result.widthResult
        viewModel.heightResultEvent.value = result.heightResult
        viewModel.volumeWeightResultState.value = result.volumeWeightResult
        viewModel.insuranceLimitsResultEvent.value = result.insuranceLimitsResult
        // A null result counts as passed, and any result with another status, delivery limits
        // included, stops the save.
        val allValid = listOf(
            result.zipFromResult, result.zipToResult, result.countryToResult, result.weightResult,
            result.widthResult, result.heightResult, result.lengthResult, result.volumeWeightResult,
            result.deliveryLimitsResult, result.insuranceLimitsResult
        ).all { it == null || it.result == ValidationResult.SUCCESS }
        if (allValid && shouldNavigate) {
            viewModel.showLoading()
            CoroutineLauncher.launch(viewModel.createScope()) { saveParcelData(viewModel) }
        }
    }
}
