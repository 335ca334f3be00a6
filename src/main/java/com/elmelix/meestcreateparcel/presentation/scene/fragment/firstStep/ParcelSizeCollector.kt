/*
 * Recomputes the parcel weight display whenever a dimension, the weight or the delivery limits
 * emit: missing inputs count as zero, and a volumetric weight is calculated for the user's measure
 * system and published to parcelWeightState. After each such emission it follows the validation
 * use case's results and copies their volume weight result into volumeWeightResultState.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.DimensModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.ParcelWeightModel
import mapping.FlowWrapper as DelegatingFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import numbers.orZero

class ParcelSizeCollector(private val viewModel: ParcelRoutViewModel) {
    suspend fun observeParcelSizes() {
        combine(
            viewModel.lengthInputFlow,
            viewModel.widthInputFlow,
            viewModel.heightInputFlow,
            viewModel.weightInputFlow,
            DelegatingFlow(viewModel.deliveryLimitsFlow, 1)
        ) { lengthInput, widthInput, heightInput, weightInput, _ ->
            // The delivery limits value is not used; its emissions only trigger a recalculation
            val dimensModel = DimensModel(
                length = lengthInput.orZero(),
                width = widthInput.orZero(),
                height = heightInput.orZero(),
                weight = weightInput.orZero()
            )

            // The measure system is read once per emission, so changing it alone does not trigger
            // a recalculation; a null system passes null.
            val volumeValidationResult = viewModel.volumeWeightValidationUseCase
                .calculateVolumetricWeight(dimensModel, viewModel.userMeasureSystemFlow.value?.isMetric)
            // Volume weight shows when any raw input is non-null, so entering only a length shows
            // it even though the other values became zero above.
            val parcelWeightModel = ParcelWeightModel(
                physicalWeight = weightInput.orZero(),
                volumeWeight = volumeValidationResult,
                shouldShowVolumeWeight = listOf(
                    weightInput,
                    lengthInput,
                    widthInput,
                    heightInput
                ).any { it != null }
            )
            viewModel.parcelWeightState.value = parcelWeightModel
            dimensModel
        }.collectLatest {
            // Each new dimensions emission cancels this inner collection and starts a fresh one on
            // the validation results.
            viewModel.validateParcelRoutUseCase.validationResult.collectLatest {
                viewModel.volumeWeightResultState.value = it?.volumeWeightResult
            }
        }
    }
}
