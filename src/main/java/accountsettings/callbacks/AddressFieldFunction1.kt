/*
 * Handles text changes in the address form: each branch stores the new string through one
 * view-model setter and then re-validates one fixed view of the binding. The view checked for each
 * branch is set by the code here and does not follow the setter's name. The view model is always
 * updated before validation runs, so the validator sees the field after the change.
 */
package accountsettings.callbacks

import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestsettings.presentation.customViews.settingsSingleChoice.SingleChoiceView
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import ui.binding.AccountFormSectionBinding as ParcelDeliveryBinding

class AddressFieldFunction1(
    @JvmField val fragment: AccountSettingsDetailsFragment,
    @JvmField val binding: ParcelDeliveryBinding,
    @JvmField val branch: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (branch) {
            // This is the only branch that passes extendedCheck = true.
            0 -> {
                fragment.viewModel.setBuildingState(data as String)
                (binding.pickupDate as InputFieldView).validate(true, extendedCheck = true)
            }
            // This is the only input-field branch that validates with false as its first argument.
            1 -> {
                fragment.viewModel.setApartmentState(data as String)
                (binding.pickupTitle as InputFieldView).validate(false)
            }
            2 -> {
                fragment.viewModel.setProvinceState(data as String)
                (binding.deliveryDate as InputFieldView).validate(true)
            }
            3 -> {
                // This branch validates a SingleChoiceView, which takes no arguments.
                fragment.viewModel.setAddressState(data as String)
                (binding.weightLabel as SingleChoiceView).validate()
            }
            4 -> {
                fragment.viewModel.setCityState(data as String)
                (binding.deliveryTitle as InputFieldView).validate(true)
            }
            5 -> {
                fragment.viewModel.setZipCodeState(data as String)
                (binding.courierName as InputFieldView).validate(true)
            }
            else -> {
                fragment.viewModel.setStreetState(data as String)
                (binding.trackingNumber as InputFieldView).validate(true)
            }
        }
    }
}
