/*
 * Sends text typed into one field of the add-address form to the matching view model property,
 * then refreshes that field's state on the form.
 */
package address.ui

import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.AddNewAddressFragment
import ui.binding.ProfileFormBinding

/** Text change listeners of the add-address form; [id] selects the field. */
class AddressFieldLambda(
    @JvmField val fragment: AddNewAddressFragment,
    @JvmField val binding: ProfileFormBinding,
    @JvmField val id: Int
) : (Any?) -> Unit {

    /**
     * The incoming value must be a String; null or any other type makes the cast throw.
     */
    override fun invoke(obj: Any?) {
        val str = obj as String
        // Ids 0 to 6 map to name, province/state, address, city, zip code, street and building.
        // Any other id is handled as the apartment field, the only one validated with false.
        when (id) {
            0 -> {
                fragment.viewModel.addressName.value = str
                binding.ifvAddressName.validate(true)
            }
            1 -> {
                fragment.viewModel.provinceState.value = str
                binding.ifvProvinceState.validate(true)
            }
            2 -> {
                fragment.viewModel.address.value = str
                // The address search field is reset rather than validated.
                binding.addressSearchField.resetState()
            }
            3 -> {
                fragment.viewModel.city.value = str
                binding.ifvCity.validate(true)
            }
            4 -> {
                fragment.viewModel.zipCode.value = str
                binding.ifvZipCode.validate(true)
            }
            5 -> {
                fragment.viewModel.street.value = str
                binding.ifvStreet.validate(true)
            }
            6 -> {
                fragment.viewModel.building.value = str
                // Building is the only field that passes extendedCheck = true.
                binding.ifvBuilding.validate(true, extendedCheck = true)
            }
            else -> {
                fragment.viewModel.apartment.value = str
                binding.ifvApartment.validate(false)
            }
        }
    }
}
