package app.callbacks2

import Ga.GetUserDataUseCase
import T5.SingleEventLiveData
import T6.BaseViewModel
import Yb.FlowFactory
import androidx.lifecycle.l_2
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestsettings.domain.model.UserDataUi
import com.elmelix.meestsettings.domain.usecase.ChangePasswordUseCase
import com.elmelix.meestsettings.domain.usecase.StoreAvailableCountriesUseCase
import com.elmelix.meestsettings.domain.usecase.WriteUserDataUseCase

class AccountSettingsViewModel(
    storeAvailableCountriesUseCase: StoreAvailableCountriesUseCase,
    val writeUserDataUseCase: WriteUserDataUseCase,
    val getUserDataUseCase: GetUserDataUseCase,
    val changePasswordUseCase: ChangePasswordUseCase,
    val resourceProvider: ResourceProvider,
) : BaseViewModel() {
    var isBusy = false
    val userDataState = FlowFactory.mutableStateFlow<UserDataUi?>(null)
    /**
     * LiveData view of userDataState for observers that cannot collect flows; it starts as null.
     */
    val userDataLiveData = l_2.a(userDataState)
    val countriesState = FlowFactory.mutableStateFlow<List<*>?>(null)
    /**
     * One-shot events, so a configuration change does not replay a back or navigation action.
     */
    val backEvent = SingleEventLiveData()
    val successEvent = SingleEventLiveData()
    val errorEvent = SingleEventLiveData()
    val loadingEvent = SingleEventLiveData()
    val navigateEvent = SingleEventLiveData()
    val popEvent = SingleEventLiveData()
    val dismissEvent = SingleEventLiveData()
    val resetEvent = SingleEventLiveData()

    init {
        storeAvailableCountriesUseCase.execute {
            onSuccess { list -> countriesState.l(list) }
            onFailure { exception -> handleError(exception) }
        }
        // Loading stays shown through the write and then the reload, and only reloadUserData hides
        // it.
        showLoading()
        writeUserDataUseCase.execute {
            // User data is read only after the write succeeds; on write failure loading is not
            // hidden here.
            onSuccess { reloadUserData() }
            onFailure { exception -> handleError(exception) }
        }
    }

    fun reloadUserData() {
        showLoading()
        getUserDataUseCase.execute {
            onSuccess { userDataUi ->
                userDataState.l(userDataUi)
                hideLoading()
            }
            // On failure loading is hidden but no error is reported, and the previous user data
            // stays.
            onFailure { hideLoading() }
        }
    }
}
