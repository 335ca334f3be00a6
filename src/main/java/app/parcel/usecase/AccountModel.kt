/*
 * Runs as a use case: the caller sets addressData and then executes it, and gets one validation
 * model per field, in the order the constructor takes them.
 */
package app.parcel.usecase

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.CourierDetailsValidationModel
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData

/**
 * Checks the courier address block before the step goes on: each required part of [addressData]
 * (country, province, city, zip, street, building) gets the mandatory-field error when it is blank,
 * the first such field is the one scrolled to; the apartment is optional.
 */
class AccountModel(private val resourceProvider: ResourceProvider) : BaseUseCase<Any?>() {
    var addressData: AddressTransitionData? = null

    override suspend fun executeOnBackground(): CourierDetailsValidationModel {
        // Executing before addressData is set throws IllegalStateException.
        val data = checkNotNull(addressData)
        // scrolled becomes true after the first blank field, so only that field's model carries
        // true as its scroll flag. For example, a blank city and a blank street give city true and
        // street false.
        var scrolled = false
        fun required(value: String?) =
            if (value.isNullOrBlank()) SimpleValidationModel(
                ValidationResult.ERROR, resourceProvider.getString(R.string.mandatory_field), !scrolled
            ).also { scrolled = true }
            else SimpleValidationModel(ValidationResult.SUCCESS)
        // The arguments are evaluated left to right, so the scroll flag follows this field order.
        return CourierDetailsValidationModel(
            required(data.countryName), required(data.provinceState), required(data.city), required(data.zipCode),
            required(data.street), required(data.building), SimpleValidationModel(ValidationResult.SUCCESS)
        )
    }
}
