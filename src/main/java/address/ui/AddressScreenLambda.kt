/*
 * Two no-argument fragment callbacks selected by id, and each one ends by hiding the soft keyboard
 * through the fragment's activity.
 */
package address.ui

import navigation.ActivityNavigator
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.AddNewAddressFragment

class AddressScreenLambda(
    @JvmField val fragment: AddNewAddressFragment,
    @JvmField val id: Int
) : () -> Unit {

    override fun invoke() {
        // Id 0 resets the error event to null, and any other id posts the literal "US" to the
        // back-navigation event.
        when (id) {
            0 -> {
                fragment.viewModel.showErrorEvent.value = null
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                val activity = fragment.requireActivity()
                ActivityNavigator.hideKeyboard(activity)
            }
            else -> {
                fragment.viewModel.navigateBackEvent.value = "US"
                val activity = fragment.requireActivity()
                ActivityNavigator.hideKeyboard(activity)
            }
        }
    }
}
