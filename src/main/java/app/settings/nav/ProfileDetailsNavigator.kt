/*
 * Callback that, when invoked, navigates from the account settings fragment to the details screen
 * with a state chosen by caseIndex. Indexes 0 to 3 map to USER_DATA, CONTACT_INFO,
 * LOCATION_SETTINGS and SENDER_ADDRESS. Any other value, including negatives, opens SECURITY.
 */
package app.settings.nav

import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings.AccountSettingsFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.screenState.ProfileDetailsState
import androidx.navigation.fragment.NavHostFragment

class ProfileDetailsNavigator(
    val fragment: AccountSettingsFragment, val caseIndex: Int,
) : () -> Unit {

    /**
     * The NavController is looked up on every invoke, so the fragment must sit inside a
     * NavHostFragment at call time, otherwise findNavController throws IllegalStateException.
     */
    override fun invoke() {
        // Each branch builds a fresh ActionToAccountSettingsDetails, so the destination receives
        // the chosen state in its arguments Bundle.
        when (caseIndex) {
            0 -> {
                NavHostFragment.findNavController(fragment).navigate(
                    ActionToAccountSettingsDetails(
                        ProfileDetailsState.USER_DATA
                    )
                )
            }

            1 -> {
                NavHostFragment.findNavController(fragment).navigate(
                    ActionToAccountSettingsDetails(
                        ProfileDetailsState.CONTACT_INFO
                    )
                )
            }

            2 -> {
                NavHostFragment.findNavController(fragment).navigate(
                    ActionToAccountSettingsDetails(
                        ProfileDetailsState.LOCATION_SETTINGS
                    )
                )
            }

            3 -> {
                NavHostFragment.findNavController(fragment).navigate(
                    ActionToAccountSettingsDetails(
                        ProfileDetailsState.SENDER_ADDRESS
                    )
                )
            }

            else -> {
                NavHostFragment.findNavController(fragment).navigate(
                    ActionToAccountSettingsDetails(
                        ProfileDetailsState.SECURITY
                    )
                )
            }
        }

    }
}
