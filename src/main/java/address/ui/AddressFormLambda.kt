/*
 * Each instance, chosen by id, receives one observed value and writes it to the submit button, the
 * delete link or the default checkbox. For any id above 4, it fills the whole form from an address
 * record instead. Every branch reads fragment.binding with !!, so a value delivered while the
 * binding is null throws NullPointerException; values must arrive only while the form's view
 * exists. The catch-all branch sets the country, titles and field texts, then applies input length
 * limits. It also chooses between a picker and a text field for the province or state.
 */
package address.ui

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.AddNewAddressFragment
import ui.binding.ProfileFormBinding

/** Observers that push view model state into the add-address form; [id] selects which one. */
class AddressFormLambda(
    @JvmField val fragment: AddNewAddressFragment,
    @JvmField val id: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        // Each branch casts obj to the type it expects: Boolean for ids 0, 2, 3 and 4, String for
        // id 1, and the address record otherwise. A mismatch throws ClassCastException.
        when (id) {
            0 -> {
                val enabled = obj as Boolean
                val profileFormBinding = fragment.binding!! as ProfileFormBinding
                profileFormBinding.submitButton.isEnabled = enabled
            }
            1 -> {
                val str = obj as String
                val profileFormBinding = fragment.binding!! as ProfileFormBinding
                profileFormBinding.submitButton.text = str
            }
            2 -> {
                val visible = obj as Boolean
                val profileFormBinding = fragment.binding!! as ProfileFormBinding
                // 0 and 8 are View.VISIBLE and View.GONE, so a hidden delete link takes no layout
                // space.
                profileFormBinding.tvDeleteAddress.visibility = if (visible) 0 else 8
            }
            3 -> {
                val enabled = obj as Boolean
                val profileFormBinding = fragment.binding!! as ProfileFormBinding
                profileFormBinding.tvDeleteAddress.isEnabled = enabled
                val profileFormBinding2 = fragment.binding!! as ProfileFormBinding
                // A disabled delete link is drawn at half opacity: enabled false gives alpha 0.5f,
                // and true gives 1.0f.
                profileFormBinding2.tvDeleteAddress.alpha = if (enabled) 1.0f else 0.5f
            }
            4 -> {
                val checked = obj as Boolean
                val profileFormBinding = fragment.binding!! as ProfileFormBinding
                profileFormBinding.defaultCheckbox.isChecked = checked
            }
            else -> {
                val addressData = obj as AutocompleteAddressDataUi.AccountSettingsAddressDataUi
                val profileFormBinding = fragment.binding!! as ProfileFormBinding
                profileFormBinding.countryField.setData(SelectableDataUi(addressData.countryInfo.localizedName, addressData.countryInfo.emojiCode))
                profileFormBinding.defaultCheckbox.isChecked = addressData.isDefault
                profileFormBinding.ifvAddressName.setInputText(addressData.addressName)
                profileFormBinding.ifvZipCode.setTitle(addressData.zipTitle)
                // The state is either picked from a list or typed in, depending on the country
                if (addressData.isSelectableState) {
                    profileFormBinding.sfProvinceState.setTitle(addressData.stateFieldTitle)
                } else {
                    profileFormBinding.ifvProvinceState.setTitle(addressData.stateFieldTitle)
                }
                // Exactly one of the two province/state views is shown. With isSelectableState
                // true, the picker is VISIBLE and the text field is GONE, and the reverse holds
                // when it is false.
                profileFormBinding.sfProvinceState.visibility = if (addressData.isSelectableState) 0 else 8
                profileFormBinding.ifvProvinceState.visibility = if (!addressData.isSelectableState) 0 else 8
                if (addressData.isSelectableState) {
                    val region = addressData.baseModel.region
                    // The picker's error is cleared only for a selectable state with a non-empty
                    // region; a null or empty region leaves any existing error in place.
                    if (!region.isNullOrEmpty()) {
                        profileFormBinding.sfProvinceState.clearError()
                    }
                }
                // The region is written to both the text field and the picker, whichever of the
                // two is visible.
                profileFormBinding.ifvProvinceState.setInputText(addressData.baseModel.region)
                profileFormBinding.sfProvinceState.setSelectedValue(addressData.baseModel.region, false)
                profileFormBinding.ifvCity.setInputText(addressData.baseModel.city)
                profileFormBinding.ifvZipCode.setInputText(addressData.baseModel.postCode)
                profileFormBinding.ifvStreet.setInputText(addressData.baseModel.street)
                profileFormBinding.ifvBuilding.setInputText(addressData.baseModel.building)
                profileFormBinding.ifvApartment.setInputText(addressData.apartment)
                // Limits are 100 characters for name, state, city and street, and 10 for zip code,
                // building and apartment. Building and apartment also pass true as the second
                // argument. All limits are applied after the texts above have been set.
                profileFormBinding.ifvAddressName.applyLengthFilters(100)
                profileFormBinding.ifvProvinceState.applyLengthFilters(100)
                profileFormBinding.ifvCity.applyLengthFilters(100)
                profileFormBinding.ifvStreet.applyLengthFilters(100)
                profileFormBinding.ifvZipCode.applyLengthFilters(10)
                profileFormBinding.ifvBuilding.applyLengthFilters(10, true)
                profileFormBinding.ifvApartment.applyLengthFilters(10, true)
            }
        }
    }
}
