package app.goods.ui

import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel

/** The validation result as the goods field flags store it (= isValid()). */
val SimpleValidationModel.isValid: Boolean
    get() = isValid()

/** The result callbacks of the goods field validation, whose handlers take a non-null result. */
typealias GoodsResultBuilder = usecase.ResultBuilder<Any>
