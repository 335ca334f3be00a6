package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel

/**
 * Goods validation model
 *
 * @property categoryValidationModel Category validation model
 * @property priceValidationModel Price validation model
 * @property countValidationModel Count validation model
 * @property imeiValidationModel IMEI validation model
 */
@Keep
data class GoodsValidationModel(
    val categoryValidationModel: SimpleValidationModel,
    val priceValidationModel: SimpleValidationModel,
    val countValidationModel: SimpleValidationModel,
    val imeiValidationModel: SimpleValidationModel = SimpleValidationModel(ValidationResult.SUCCESS),
) {
    /**
     * Is all valid
     *
     * @return True if all validation models are valid
     */
    val isAllValid
        get() =
            categoryValidationModel.result == ValidationResult.SUCCESS &&
            priceValidationModel.result == ValidationResult.SUCCESS &&
            countValidationModel.result == ValidationResult.SUCCESS &&
            imeiValidationModel.result == ValidationResult.SUCCESS
}
