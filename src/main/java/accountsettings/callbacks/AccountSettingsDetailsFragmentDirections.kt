/*
 * Groups the navigation directions for leaving the profile details screen. The class cannot be
 * instantiated, so callers use the companion function, which returns an ActionToPhoneVerification
 * built from the given contact info.
 */
package accountsettings.callbacks

import androidx.navigation.NavDirections
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.ContactInfoTransitionData

/**
 * Navigation actions leaving the profile details screen: a saved phone that needs its SMS code
 * opens the phone verification screen with the contact info and its verification state.
 */
class AccountSettingsDetailsFragmentDirections private constructor() {

    companion object {
        fun accountSettingsSuccessDialogFragment(contactInfoData: ContactInfoTransitionData): NavDirections =
            ActionToPhoneVerification(contactInfoData)
    }
}
