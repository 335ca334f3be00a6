/*
 * Validates the recipient and parcel-size fields in one pass. The caller sets the public var
 * fields, then calls executeOnBackground, which builds one SimpleValidationModel per field and
 * bundles them into a ParcelRoutValidationModel. The required-text, delivery-limit and insurance
 * checks are done inline. Weight, length, width, height and volumetric weight go to injected
 * validators, each configured through its own mutable properties just before it runs. The combined
 * result is both returned and published through validationResult.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.InsuranceLimitsUI
import com.elmelix.meestcreateparcel.domain.model.ParcelRoutValidationModel
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.DimensModel
import numbers.orZero
import kotlinx.coroutines.flow.MutableStateFlow
import core.repository.BoxSideValidator
import core.repository.ItemSideValidator
import core.repository.ParcelSideValidator
import core.repository.VolumetricWeightValidator
import core.repository.WeightValidator

class ValidateParcelRoutUseCase (
    private val weightValidationUseCase: WeightValidator,
    private val lengthValidationUseCase: ParcelSideValidator,
    private val widthValidationUseCase: BoxSideValidator,
    private val heightValidationUseCase: ItemSideValidator,
    private val volumeWeightValidationUseCase: VolumetricWeightValidator,
    private val resourceProvider: ResourceProvider
) : BaseUseCase<Any?>() {

    /**
     * These inputs are read by executeOnBackground and kept between calls, so a field that is not
     * reassigned keeps its previous value.
     */
    var recipientName: String? = null
    var companyName: String? = null
    var hasCompany = false
    var recipientPhone: String? = null
    var widthValue: Double? = null
    var heightValue: Double? = null
    var lengthValue: Double? = null
    var weightValue: Double? = null
    var deliveryLimits: DeliveryLimitsUI? = null
    var insuranceLimits: InsuranceLimitsUI? = null
    var declaredValue: Double? = null

    /**
     * Stays null until the first executeOnBackground finishes, then holds the last combined
     * result.
     */
    val validationResult = MutableStateFlow<ParcelRoutValidationModel?>(null)

    /**
     * Passed unchanged as useMetric to every delegated validator, and nothing in this class sets
     * it back to false.
     */
    var firstRun = true


    override suspend fun executeOnBackground(): ParcelRoutValidationModel {

        // Holds the recipientName check: null or empty gives ERROR with the shared required-field
        // message, anything else SUCCESS. countryToResult below does the same for recipientPhone.
        val zipFromResult = if (recipientName.isNullOrEmpty()) {
            SimpleValidationModel(
                ValidationResult.ERROR, resourceProvider.getString(R.string.common_error_required)
            )
        } else {
            SimpleValidationModel(
                ValidationResult.SUCCESS
            )
        }

        val countryToResult = if (recipientPhone.isNullOrEmpty()) {
            SimpleValidationModel(
                ValidationResult.ERROR, resourceProvider.getString(R.string.common_error_required)
            )
        } else {
            SimpleValidationModel(
                ValidationResult.SUCCESS
            )
        }

        // A company name is required only when hasCompany is true. For example, hasCompany false
        // with companyName null still yields SUCCESS.
        val zipToResult = if (hasCompany) {
            if (companyName.isNullOrEmpty()) {
                SimpleValidationModel(
                    ValidationResult.ERROR, resourceProvider.getString(R.string.common_error_required)
                )
            } else {
                SimpleValidationModel(
                    ValidationResult.SUCCESS
                )
            }
        } else {
            SimpleValidationModel(
                ValidationResult.SUCCESS
            )
        }

        // Each delegated validator is stateful, so its value, useMetric and deliveryLimits must be
        // assigned before its executeOnBackground runs. The qualified
        // this@ValidateParcelRoutUseCase is needed because the apply receiver has its own
        // deliveryLimits property, which would otherwise shadow this one.
        weightValidationUseCase.apply {
            value = weightValue
            useMetric = firstRun
            this.deliveryLimits = this@ValidateParcelRoutUseCase.deliveryLimits
        }
        // The cast throws ClassCastException if the validator returns anything other than a
        // SimpleValidationModel, and the same holds for the four casts below.
        val weightValidationResult = weightValidationUseCase.executeOnBackground() as SimpleValidationModel

        lengthValidationUseCase.apply {
            value = lengthValue
            useMetric = firstRun
            this.deliveryLimits = this@ValidateParcelRoutUseCase.deliveryLimits
        }
        val lengthValidationResult = lengthValidationUseCase.executeOnBackground() as SimpleValidationModel

        widthValidationUseCase.apply {
            value = widthValue
            useMetric = firstRun
            this.deliveryLimits = this@ValidateParcelRoutUseCase.deliveryLimits
        }
        val widthValidationResult = widthValidationUseCase.executeOnBackground() as SimpleValidationModel

        heightValidationUseCase.apply {
            value = heightValue
            useMetric = firstRun
            this.deliveryLimits = this@ValidateParcelRoutUseCase.deliveryLimits
        }
        val heightValidationResult = heightValidationUseCase.executeOnBackground() as SimpleValidationModel

        // Volumetric weight is checked from all four measurements together, with each one passed
        // through orZero, so this check still runs when some fields are blank.
        volumeWeightValidationUseCase.apply {
            dimens = DimensModel(
                length = lengthValue.orZero(),
                width = widthValue.orZero(),
                height = heightValue.orZero(),
                weight = weightValue.orZero()
            )
            useMetric = firstRun
            this.deliveryLimits = this@ValidateParcelRoutUseCase.deliveryLimits
        }
        val volumeWeightValidationResult = volumeWeightValidationUseCase.executeOnBackground() as SimpleValidationModel

        // A null deliveryLimits is reported as a required-field error, even though the validators
        // above have already run with the null limits.
        val locationLimitsValidationResult = if (deliveryLimits == null) {
            SimpleValidationModel(
                result = ValidationResult.ERROR,
                error = resourceProvider.getString(R.string.common_error_required)
            )
        } else {
            SimpleValidationModel(
                result = ValidationResult.SUCCESS,
            )
        }

        // Null when insuranceLimits is null, so insuranceLimitsResult is then null rather than
        // SUCCESS.
        val insuranceValidationResult = insuranceLimits?.let { insuranceLimits ->
            val maxInsuranceValue = insuranceLimits.maxInsurance.orZero()
            val minInsuranceValue = this@ValidateParcelRoutUseCase.insuranceLimits?.minInsurance.orZero()
            // Max is tested before min, so if min exceeds max only the max error can appear.
            // Example with max 1000 and min 10: declared 1500 gives the max message followed by "
            // 1000", declared 5 gives the min message with " 10", and declared 500 gives SUCCESS.
            when {
                declaredValue.orZero() > maxInsuranceValue -> {
                    SimpleValidationModel(
                        result = ValidationResult.ERROR,
                        error = resourceProvider.getString(R.string.common_max_insurance_error_message) +
                                " " + maxInsuranceValue
                    )
                }

                declaredValue.orZero() < minInsuranceValue -> {
                    SimpleValidationModel(
                        result = ValidationResult.ERROR,
                        error = resourceProvider.getString(R.string.common_min_insurance_error_message) +
                                " " + minInsuranceValue
                    )
                }

                else -> {
                    SimpleValidationModel(
                        result = ValidationResult.SUCCESS,
                    )
                }
            }
        }


        val result = ParcelRoutValidationModel(
            zipFromResult = zipFromResult,
            zipToResult = zipToResult,
            countryToResult = countryToResult,
            weightResult = weightValidationResult,
            widthResult = widthValidationResult,
            heightResult = heightValidationResult,
            lengthResult = lengthValidationResult,
            volumeWeightResult = volumeWeightValidationResult,
            deliveryLimitsResult = locationLimitsValidationResult,
            insuranceLimitsResult = insuranceValidationResult
        )

        // Published before returning, so collectors of validationResult see the same object the
        // caller receives.
        validationResult.value = result

        return result
    }
}
