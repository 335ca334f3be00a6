package app.parcel.usecase

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.AddressTransitionData

/**
 * Checks the courier address block before the step goes on: the result is true when every
 * required part of [addressData] (country, street, building, city, province, zip) is filled.
 */
class AccountModel(private val resourceProvider: ResourceProvider) {
    var addressData: AddressTransitionData? = null

    fun execute(onResult: (Boolean) -> Unit) {
        val data = addressData
        onResult(
            data != null && listOf(
                data.countryName, data.street, data.building, data.city, data.provinceState, data.zipCode
            ).all { !it.isNullOrBlank() }
        )
    }
}
