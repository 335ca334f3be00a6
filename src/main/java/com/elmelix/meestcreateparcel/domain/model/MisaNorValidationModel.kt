package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel

/**
 * Parcel content validation model
 *
 * @property goodsValidationModel Goods validation model
 * @property firstItemValidation Validation model for the first item (if present)
 */
@Keep
data class MisaNorValidationModel(
    val goodsValidationModel: SimpleValidationModel,
    val firstItemValidation: GoodsValidationModel?,
) {
    /**
     * Checks run in screen order: the first item's category, price and count, then the goods list.
     * The first ERROR found is the only one flagged for scrolling, and the IMEI check is never
     * considered.
     */
    init {
        val firstErrorModel =
            listOf(
                firstItemValidation?.categoryValidationModel,
                firstItemValidation?.priceValidationModel,
                firstItemValidation?.countValidationModel,
                goodsValidationModel,
            ).find { it?.result == ValidationResult.ERROR }

        // This sets the flag on the passed-in model itself, so any other holder of that instance
        // also sees it.
        firstErrorModel?.scrollToError = true
    }

    /**
     * Whether all validation checks pass
     */
    val isAllValid: Boolean
        get() =
            goodsValidationModel.result == ValidationResult.SUCCESS &&
                (firstItemValidation == null || firstItemValidation.isAllValid)
}
