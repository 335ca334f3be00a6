/*
 * Turns the caller-set valid flag into a validation model. Only an explicit true gives SUCCESS;
 * false or an unset null gives ERROR carrying the mandatory-field message.
 */
package app.parcel.usecase

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.R

class DeliveryDetailsValidationUseCase(
    private val resourceProvider: ResourceProvider
) : BaseUseCase<Any?>() {
    /**
     * Nothing here clears the flag after a run, so the last value set is reused by the next
     * execution.
     */
    var valid: Boolean? = null
    override suspend fun executeOnBackground(): SimpleValidationModel {
        return if (valid == true) {
            SimpleValidationModel(
                result = ValidationResult.SUCCESS
            )
        } else {
            SimpleValidationModel(
                result = ValidationResult.ERROR,
                error = resourceProvider.getString(R.string.mandatory_field)
            )
        }

    }
}
