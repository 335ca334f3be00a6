/*
 * Holds the account settings state: the loaded profile, the country list, and one-shot events that
 * the screens observe. Construction starts two use cases. The first stores the available
 * countries. The second writes user data, and its success calls reloadUserData, which fetches the
 * profile into userDataState. The setter methods push values into single events or LiveData. The
 * update methods replace one part of the held profile through copy, so the other parts stay as
 * they were.
 */
package app.callbacks2

import account.GetUserDataUseCase
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import androidx.lifecycle.asLiveData
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestsettings.domain.model.UserDataUi
import com.elmelix.meestsettings.domain.usecase.ChangePasswordUseCase
import com.elmelix.meestsettings.domain.usecase.StoreAvailableCountriesUseCase
import com.elmelix.meestsettings.domain.usecase.WriteUserDataUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.MutableLiveData
import com.elmelix.meestsettings.domain.model.LocationDataUi
import com.elmelix.meestsettings.domain.model.PersonalDataUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestsettings.presentation.scene.settings.fragment.screenState.ProfileDetailsState

class AccountSettingsViewModel(
    storeAvailableCountriesUseCase: StoreAvailableCountriesUseCase,
    val writeUserDataUseCase: WriteUserDataUseCase,
    val getUserDataUseCase: GetUserDataUseCase,
    val changePasswordUseCase: ChangePasswordUseCase,
    val resourceProvider: ResourceProvider,
) : BaseViewModel() {
    /**
     * BackPressedCallback reads this flag. When it is true, a back press on an inner destination
     * raises popEvent; when it is false, the press raises backEvent.
     */
    var isBusy = false
    /**
     * Null until the first successful getUserDataUseCase result. userDataLiveData exposes the same
     * value to lifecycle-aware observers.
     */
    val userDataState = MutableStateFlow<UserDataUi?>(null)
    val userDataLiveData = userDataState.asLiveData()
    val countriesState = MutableStateFlow<List<*>?>(null)
    val backEvent = SingleEventLiveData<Any?>()
    val successEvent = SingleEventLiveData<Any?>()
    val errorEvent = SingleEventLiveData<Any?>()
    val loadingEvent = SingleEventLiveData<String>()
    val navigateEvent = SingleEventLiveData<Boolean>()
    val popEvent = SingleEventLiveData<Any?>()
    val dismissEvent = SingleEventLiveData<Any?>()
    val resetEvent = SingleEventLiveData<Any?>()

    // Key of the profile section whose form may be submitted; null when none.
    val activateSubmit = MutableLiveData<Int?>()
    val globalErrorEvent = SingleEventLiveData<String>()
    val locationEvent = SingleEventLiveData<LocationDataUi>()
    val dateOptionsEvent = SingleEventLiveData<Triple<String, String, List<String>>>()

    /**
     * The countries call and the write call are started independently. Only the write chain shows
     * loading and then reloads the profile.
     */
    init {
        storeAvailableCountriesUseCase.execute {
            onSuccess { list -> countriesState.value = list }
            onFailure { exception -> handleError(exception) }
        }
        showLoading()
        writeUserDataUseCase.execute {
            onSuccess { reloadUserData() }
            onFailure { exception -> handleError(exception) }
        }
    }

    /**
     * Loading is shown before the fetch and hidden on both success and failure. On failure the
     * previous userDataState value is kept.
     */
    fun reloadUserData() {
        showLoading()
        getUserDataUseCase.execute {
            onSuccess { userDataUi ->
                userDataState.value = userDataUi as UserDataUi
                hideLoading()
            }
            onFailure { hideLoading() }
        }
    }

    // A null key names no section, so the open section's form stays shown (Cancel keeps it open).
    fun setActivateSubmitKey(key: Int?) {
        // A non-null key such as 3 replaces the current value. A null key leaves the earlier key
        // in place.
        key?.let { activateSubmit.value = it }
    }

    // The toolbar title.
    fun setLoadingEventKey(title: String) {
        loadingEvent.value = title
    }

    // Shows or hides the toolbar's back icon.
    fun setNavigateEvent(visible: Boolean) {
        navigateEvent.value = visible
    }

    fun onNavigationEvent(location: LocationDataUi) {
        locationEvent.value = location
    }

    // A section was saved: the profile is read again so every section shows the saved data.
    fun onSubmit(state: ProfileDetailsState, result: Any?) {
        reloadUserData()
    }

    fun onShowDateOptions(key: String, title: String, options: List<String>) {
        // The key, title and options are sent as one Triple, so an observer receives all three in
        // a single event.
        dateOptionsEvent.value = Triple(key, title, options)
    }

    // A section saved on the details screen: the held profile takes the saved part.
    fun updateLocationData(location: LocationDataUi) {
        // Copying from a null profile yields null. If no profile has loaded yet, the update is
        // dropped and the state stays null. The same holds for the two methods below.
        userDataState.value = userDataState.value?.copy(userLocationData = location)
    }

    fun updateMyAddressData(address: AutocompleteAddressDataUi.AccountSettingsAddressDataUi) {
        userDataState.value = userDataState.value?.copy(userMyAddressData = address)
    }

    fun updatePersonalData(personalData: PersonalDataUi) {
        userDataState.value = userDataState.value?.copy(userPersonalData = personalData)
    }
}
