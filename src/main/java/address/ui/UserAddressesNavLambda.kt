/*
 * Produces a value on demand, chosen by id. It returns Any so that case 0 can hand back an
 * AddressListAdapter while the other case returns Unit after navigating.
 */
package address.ui

import address.adapter.AddressListAdapter
import androidx.navigation.fragment.NavHostFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.UserAddressesFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.model.AddressScreenType

/** Case 0 builds the address list adapter, the other case opens the new address screen. */
class UserAddressesNavLambda(
    @JvmField val fragment: UserAddressesFragment,
    @JvmField val id: Int
) : () -> Any {

    override fun invoke(): Any {
        when (id) {
            0 -> {
                val context = fragment.requireContext()
                // Taps on list items go to UserAddressesListLambda case 1, which opens the
                // add-address screen in EDIT mode.
                val onAddressClick = UserAddressesListLambda(fragment, 1)
                return AddressListAdapter(context, onAddressClick)
            }
            else -> {
                // Opens the same destination as editing, but with NEW_ADDRESS as the screen type
                // and no address data.
                NavHostFragment.findNavController(fragment).navigate(ActionUserAddressFragmentToAddNewAddressFragment(AddressScreenType.NEW_ADDRESS))
                return Unit
            }
        }
    }
}
