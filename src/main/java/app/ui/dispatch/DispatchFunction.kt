package app.ui.dispatch

import com.elmelix.meestsettings.domain.model.UserDataUi
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings.AccountSettingsFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.AddNewAddressViewModel

/**
 * One callback class serving several screens; kind picks the branch and each branch casts the
 * target and the value to what it expects.
 */
class DispatchFunction(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // The signed-in user's data fills the account settings list.
            8 -> (target as AccountSettingsFragment).showUserData(value as UserDataUi?)
            // A failed address check of the new address form goes to the form's error handling.
            11 -> (target as AddNewAddressViewModel).handleError(value as Exception)
            else -> throw IllegalArgumentException("No callback of kind $kind")
        }
    }
}
