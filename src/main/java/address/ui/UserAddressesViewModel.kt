/*
 * Holds the saved addresses for the list screen and starts loading them as soon as the view model
 * is constructed.
 */
package address.ui

import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import com.elmelix.meestsettings.domain.model.UserAddressUi
import com.elmelix.meestsettings.domain.usecase.GetUserAddressesUseCase
import kotlinx.coroutines.flow.MutableStateFlow

class UserAddressesViewModel(getUserAddressesUseCase: GetUserAddressesUseCase) : BaseViewModel() {

    /**
     * Starts as an empty list, so observers see the empty state until the use case delivers a
     * result.
     */
    @JvmField
    val addresses = MutableStateFlow<List<UserAddressUi>>(emptyList())

    @JvmField
    val addressesLiveData = addresses.asLiveData()

    init {
        // Construction alone triggers the fetch, and both results and errors come back through
        // UserAddressesLoader.
        getUserAddressesUseCase.execute(UserAddressesLoader(this, 0))
    }
}
