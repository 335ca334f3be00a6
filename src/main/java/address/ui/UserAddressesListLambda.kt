/*
 * Callbacks for the saved-addresses screen, selected by id. Id 0 observes the address list and
 * updates the adapter plus the empty or list layout. Any other id handles a tap on an address by
 * opening the add-address screen in EDIT mode.
 */
package address.ui

import address.adapter.AddressListAdapter
import androidx.navigation.fragment.NavHostFragment
import com.elmelix.meestsettings.domain.model.UserAddressUi
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.UserAddressesFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.model.AddressScreenType
import ui.binding.UserAddressesBinding

class UserAddressesListLambda(
    @JvmField val fragment: UserAddressesFragment,
    @JvmField val id: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (id) {
            // Reading adapterLazy.value creates the adapter on first access if it does not exist
            // yet.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val addresses = obj as List<UserAddressUi>
                (fragment.adapterLazy.value as AddressListAdapter).submitList(addresses)
                // An empty list shows the empty-state layout and hides the list: size 0 gives
                // clEmptyState VISIBLE (0) and clListState GONE (8), and any other size does the
                // reverse.
                val empty = addresses.isEmpty()
                // binding!! throws if the list arrives while the fragment has no view binding.
                val userAddressesBinding = fragment.binding!! as UserAddressesBinding
                userAddressesBinding.clEmptyState.visibility = if (empty) 0 else 8
                userAddressesBinding.clListState.visibility = if (!empty) 0 else 8
            }
            else -> {
                // obj is not read here; the direction carries only the EDIT screen type, and its
                // addressData stays null.
                NavHostFragment.findNavController(fragment).navigate(ActionUserAddressFragmentToAddNewAddressFragment(AddressScreenType.EDIT))
            }
        }
    }
}
