/*
 * Validates the goods list of a parcel form. The list must contain at least one saved item. When
 * the list holds exactly one new or edited item, the per-item goods validation also runs on it.
 * Both results are returned together in one MisaNorValidationModel.
 */
package com.elmelix.meestcreateparcel.domain.usecase.goods

import app.usecase.goods.GoodsValidationUseCase
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.GoodsValidationModel
import com.elmelix.meestcreateparcel.domain.model.MisaNorValidationModel
import com.elmelix.meestcreateparcel.domain.model.MisaNorValidationParamsModel
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState

class ValidateMisaNorUseCase(
    private val resourceProvider: ResourceProvider,
    private val validateGoodUseCase: GoodsValidationUseCase
) : BaseUseCase<MisaNorValidationModel>() {

    var parameters : MisaNorValidationParamsModel? = null

    override suspend fun executeOnBackground(): MisaNorValidationModel {
        // With no parameters set, the result is an error with no message and no per-item check.
        val parameters = parameters
            ?: return MisaNorValidationModel(
                goodsValidationModel = SimpleValidationModel(
                    result = ValidationResult.ERROR
                ),
                firstItemValidation = null
            )
        // Only saved items pass this check, so a list with no saved item gets err_goods_empty. For
        // example, [NEW] fails while [SAVED, NEW] passes.
        val validationModel = if (
            parameters.goods.any { it.goodsState == GoodsState.SAVED_GOODS_STATE }
        ) {
            SimpleValidationModel(result = ValidationResult.SUCCESS)
        } else {
            SimpleValidationModel(
                result = ValidationResult.ERROR,
                error = resourceProvider.getString(R.string.err_goods_empty)
            )
        }

        // The per-item check runs only for a single item in new or edit state. Two items, or one
        // saved item, leave firstItemValidation null.
        val goodsModel: GoodsValidationModel? = if (
            parameters.goods.size == 1 &&
            parameters.goods.first().let {
                it.goodsState == GoodsState.NEW_GOODS_STATE || it.goodsState == GoodsState.EDIT_GOODS_STATE
            }
        ) {
            val goods = parameters.goods.first()
            // The item's category, price, count, imei and shouldShowImei flag are copied into
            // validateGoodUseCase, and the result of its executeOnBackground becomes
            // firstItemValidation.
            validateGoodUseCase.apply {
                category = goods.category
                declaredValue = goods.goodsPrice
                quantity = goods.goodsCount
                imei = goods.imei
                imeiRequired = goods.shouldShowImei
            }.executeOnBackground()
        } else null
        return MisaNorValidationModel(
            goodsValidationModel = validationModel,
            firstItemValidation = goodsModel
        )
    }
}
