/*
 * Short internal helpers for the change-country code: the activity's view model, the zip use
 * case's fields under address-like names, and one-letter setters, getters and a show call.
 */
package country.callbacks

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.usecase.SaveNewParcelZipUseCase
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The change-country handlers' names for the screen's parts and for the short calls.

internal fun ChangeCountryActivity.getViewModel() = viewModel

// The zip code the use case saves (it keeps it in phoneNumber) and the side it saves it for.
internal var SaveNewParcelZipUseCase.postalCode: String?
    get() = phoneNumber
    set(value) {
        // The zip is stored in phoneNumber; reading postalCode reads that same field.
        phoneNumber = value
    }

internal var SaveNewParcelZipUseCase.parcelClientType: ParcelClientType?
    get() = clientType
    set(value) {
        clientType = value
    }

internal fun <T> MutableLiveData<T>.j(value: T) {
    // Sets synchronously, so like any MutableLiveData set it must run on the main thread.
    this.value = value
}

internal fun <T> MutableStateFlow<T>.l(value: T) {
    // An equal value emits nothing to collectors.
    this.value = value
}

internal fun <T> StateFlow<T>.d(): T = value

internal fun DialogFragment.p(manager: FragmentManager, tag: String?) = show(manager, tag)
