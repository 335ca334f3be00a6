/*
 * Validates every goods field at once from the category, quantity, declaredValue and imei strings
 * plus imeiRequired, all set before execution. Each field gets its own SimpleValidationModel, so
 * several errors can be reported together. The checks mirror the per-field rules in
 * GoodsFieldValidationUseCase.
 */
package app.usecase.goods

import com.bumptech.glide.toDoubleValue
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.GoodsValidationModel

class GoodsValidationUseCase(private val resourceProvider: ResourceProvider) : BaseUseCase<Any?>() {
    var category: String? = null
    var quantity: String? = null
    var declaredValue: String? = null
    var imei: String? = null
    var imeiRequired: Boolean = false


    public override suspend fun executeOnBackground(): GoodsValidationModel {

        val settCategoryText = resourceProvider.getString(R.string.sett_category_text)

        val categoryState =
            if (category == null || category!!.isEmpty() || category == settCategoryText) {
                SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.fill_field))
            } else {
                SimpleValidationModel(ValidationResult.SUCCESS)
            }

        val quantityState =
            if ((quantity == null || quantity!!.isEmpty())) {
                SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.fill_field))
            } else {
                // Only text that parses to the integer 0 fails here. Non-integer text such as
                // "abc" gives null and passes.
                if (quantity?.toIntOrNull() == 0) {
                    SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.min_quantity_1_validation))
                } else {
                    SimpleValidationModel(ValidationResult.SUCCESS)
                }
            }

        val declaredValueState =
            if ((declaredValue == null || declaredValue!!.isEmpty())) {

                SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.fill_field))
            } else {
                val value = declaredValue?.let { it.toDoubleValue() }
                if (value == 0.0) {
                    SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.min_value_validation))
                } else {
                    SimpleValidationModel(ValidationResult.SUCCESS)
                }
            }

        val imeiState =
            if (imeiRequired) {
                if ((imei == null || imei!!.isEmpty())) {
                    SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.fill_field))
                } else {
                    if ((imei?.length ?: 0) < 15) {
                        SimpleValidationModel(ValidationResult.ERROR, resourceProvider.getString(R.string.imei_length_validation))
                    } else {
                        SimpleValidationModel(ValidationResult.SUCCESS)
                    }
                }
            } else {
                SimpleValidationModel(ValidationResult.SUCCESS)
            }


        // The arguments are positional: declared value comes before quantity, unlike the order the
        // states are computed in.
        return GoodsValidationModel(
            categoryState,
            declaredValueState,
            quantityState,
            imeiState
        )
    }
}
