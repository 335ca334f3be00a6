/*
 * Validates one goods field, chosen by validationType, against fieldValue. Both must be set before
 * execution. One state is computed per type, and only the state for the chosen type is non-null.
 * That state is returned as a SimpleValidationModel. An empty or null value always yields the
 * fill_field error.
 */
package app.usecase.goods

import com.bumptech.glide.toDoubleValue
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsValidationType

class GoodsFieldValidationUseCase(private val resourceProvider: ResourceProvider) : BaseUseCase<Any?>() {
    var validationType: GoodsValidationType? = null
    var fieldValue: String? = null

    override suspend fun executeOnBackground(): SimpleValidationModel {

        // Throws IllegalStateException when no validation type was set.
        checkNotNull(validationType)

        // The category placeholder text counts as an empty category.
        val settCategoryText = resourceProvider.getString(R.string.sett_category_text)


        val categoryState =
            if ((validationType == GoodsValidationType.CATEGORY)) {
                // For example, a fieldValue equal to the sett_category_text string fails with
                // fill_field, just like "".
                if (fieldValue == null || fieldValue!!.isEmpty() || fieldValue == settCategoryText) {
                    SimpleValidationModel(
                        ValidationResult.ERROR,
                        resourceProvider.getString(R.string.fill_field)
                    )
                } else {
                    SimpleValidationModel(ValidationResult.SUCCESS)
                }
            } else {
                null
            }

        val imeiState =
            if ((validationType == GoodsValidationType.IMEI)) {
                if ((fieldValue == null || fieldValue!!.isEmpty())) {
                    SimpleValidationModel(
                        ValidationResult.ERROR,
                        resourceProvider.getString(R.string.fill_field)
                    )
                } else {
                    // Only the length is checked, so any 15 or more characters pass. A
                    // 14-character value fails with imei_length_validation.
                    if ((fieldValue?.length ?: 0) < 15) {
                        SimpleValidationModel(
                            ValidationResult.ERROR,
                            resourceProvider.getString(R.string.imei_length_validation)
                        )
                    } else {
                        SimpleValidationModel(ValidationResult.SUCCESS)
                    }
                }
            } else {
                null
            }

        val declaredValueState =
            if ((validationType == GoodsValidationType.DECLARED_VALUE)) {
                if ((fieldValue == null || fieldValue!!.isEmpty())) {

                    SimpleValidationModel(
                        ValidationResult.ERROR,
                        resourceProvider.getString(R.string.fill_field)
                    )
                } else {
                    val value = fieldValue?.let { it.toDoubleValue() }
                    // Only a parsed result equal to 0.0 fails with min_value_validation; every
                    // other result passes.
                    if (value == 0.0) {
                        SimpleValidationModel(
                            ValidationResult.ERROR,
                            resourceProvider.getString(R.string.min_value_validation)
                        )
                    } else {
                        SimpleValidationModel(ValidationResult.SUCCESS)
                    }
                }
            } else {
                null
            }

        val quantityState =
            if ((validationType == GoodsValidationType.QUANTITY)) {
                if ((fieldValue == null || fieldValue!!.isEmpty())) {
                    SimpleValidationModel(
                        ValidationResult.ERROR,
                        resourceProvider.getString(R.string.fill_field)
                    )
                } else {
                    // toIntOrNull returns null for text that is not an integer, so "abc" or "1.5"
                    // passes. "0" or "00" parses to 0 and fails with min_quantity_1_validation.
                    if (fieldValue?.toIntOrNull() == 0) {
                        SimpleValidationModel(
                            ValidationResult.ERROR,
                            resourceProvider.getString(R.string.min_quantity_1_validation)
                        )
                    } else {
                        SimpleValidationModel(ValidationResult.SUCCESS)
                    }
                }
            } else {
                null
            }


        // At most one state is non-null, so the order of the elvis chain does not change the
        // result. A validationType outside these four leaves every state null, and categoryState!!
        // then throws NullPointerException.
        return declaredValueState ?: (imeiState ?: (quantityState ?: categoryState!!))
    }
}
