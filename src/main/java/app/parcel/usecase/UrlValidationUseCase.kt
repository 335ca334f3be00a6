/*
 * Checks the caller-set url and returns a validation model. A null or empty url gives ERROR with
 * no message. Any text containing a non-whitespace character gives SUCCESS.
 */
package app.parcel.usecase

import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class UrlValidationUseCase(
    private val resourceProvider: ResourceProvider
) : BaseUseCase<Any?>() {
    var url: String? = null
    override suspend fun executeOnBackground(): SimpleValidationModel {
       return url?.let {  url ->
            if (url.isEmpty()) {
                SimpleValidationModel(
                    result = ValidationResult.ERROR
                )
            } else if (url.isNotBlank().not()) {
                SimpleValidationModel(
                    result = ValidationResult.ERROR,
                    error = resourceProvider.getString(R.string.parcel_invalid_url)
                )
            } else {
                SimpleValidationModel(
                    result = ValidationResult.SUCCESS
                )
            }
        } ?: SimpleValidationModel(
            result = ValidationResult.ERROR
        )

    }
}
