/*
 * Checks text against the flagged value. Both must be set before the check runs, or checkNotNull
 * throws IllegalStateException.
 */
package app.usecase.feedback

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class ConfigProvider : BaseUseCase<Any?>() {
    var flagged: Boolean? = null
    var text: String? = null
    override suspend fun executeOnBackground(): SimpleValidationModel {
        return checkNotNull(text).let {
            checkNotNull(flagged)
            SimpleValidationModel(
                result = if (it.length <= 10) {
                    if (flagged == true) {
                        ValidationResult.ERROR
                    } else {
                        ValidationResult.SUCCESS
                    }
                } else ValidationResult.SUCCESS,
                error = "${checkNotNull(text).length}/1000"
            )
        }
    }

}
