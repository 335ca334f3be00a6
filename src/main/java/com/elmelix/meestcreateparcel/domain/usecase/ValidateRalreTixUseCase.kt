/*
 * Checks the collected summary checkboxes and, when every required one is ticked, stores them on
 * the parcel being created through ParcelRepository. The checkboxes map must be assigned before
 * executeOnBackground runs. The returned SummaryValidationModel lists one error for each unticked
 * required checkbox.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.summary.CollectedCheckbox
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckboxErrorsModel
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckboxValidationModel
import com.elmelix.meestcreateparcel.domain.model.summary.SummaryValidationModel
import repository.ParcelRepository

class ValidateRalreTixUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Any?>() {

    var checkboxes: Map<String, CollectedCheckbox>? = null

    override suspend fun executeOnBackground(): SummaryValidationModel {

        // checkNotNull throws IllegalStateException when checkboxes was never set.
        val mapInfo = checkNotNull(checkboxes).entries

        val dynamicErrors = mutableListOf<DynamicCheckboxValidationModel>()

        // Only unticked required entries produce an error, keyed by the map key and carrying that
        // checkbox's own errorText. Optional boxes are never reported.
        mapInfo.forEach { (key, value) ->
            if (!value.isChecked && value.checkbox.required) {
                dynamicErrors.add(
                    DynamicCheckboxValidationModel(
                        key, SimpleValidationModel(
                            ValidationResult.ERROR,
                            value.checkbox.errorText
                        )
                    )
                )
            }
        }

        // Saving happens only with zero errors and only if the repository already holds a parcel
        // in progress; otherwise nothing is written.
        if (dynamicErrors.isEmpty()) {
            val currentParcelCreation = repository.getParcelCreation()
            if (currentParcelCreation != null) {
                repository.saveParcel(
                    currentParcelCreation.copy(
                        parcelCheckboxesList = this.checkboxes!!
                    )
                )
            }
        }

        // Every entry in dynamicErrors is an ERROR, so scrollTo is the first error in map
        // iteration order, or null when there are no errors.
        val summaryResult = SummaryValidationModel(
            DynamicCheckboxErrorsModel(
                errorsList = dynamicErrors,
                scrollTo = dynamicErrors.find { dynamicCheckboxValidationModel ->
                    dynamicCheckboxValidationModel.validationResult.result == ValidationResult.ERROR
                }
            )
        )

        return summaryResult
    }
}
