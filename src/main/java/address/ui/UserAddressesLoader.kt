/*
 * Loads the user's addresses into UserAddressesViewModel. Id 0 configures a ResultBuilder so that
 * its success path is an instance with id 1 and its error path is an instance with id 2.
 */
package address.ui

import usecase.ResultBuilder
import com.elmelix.meestsettings.domain.model.UserAddressUi

class UserAddressesLoader(
    @JvmField val viewModel: UserAddressesViewModel,
    @JvmField val id: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (id) {
            0 -> {
                val result = obj as ResultBuilder<Any?>
                result.onSuccess = UserAddressesLoader(viewModel, 1)
                result.onError = UserAddressesLoader(viewModel, 2)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val addresses = obj as List<UserAddressUi>
                // Writing into the StateFlow also updates addressesLiveData, which is derived from
                // it.
                viewModel.addresses.value = addresses
            }
            else -> {
                val exception = obj as Exception
                // Any other id casts obj to Exception, so a non-Exception value throws
                // ClassCastException before handleError runs.
                viewModel.handleError(exception)
            }
        }
    }
}
