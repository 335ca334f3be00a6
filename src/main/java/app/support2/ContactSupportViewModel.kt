/*
 * Holds the contact support screen's state. The links model sits in a state flow that starts as
 * null and is exposed as LiveData through FlowWrapper. Alongside it are separate event channels,
 * each typed to its payload, for loading, errors, success, navigation, dialing, mail and browser
 * actions. ContactSupportViewModelHandler writes the links model into linksState when a result
 * succeeds.
 */
package app.support2

import androidx.lifecycle.asLiveData

import app.presentation.base.BaseViewModel
import mapping.FlowWrapper
import app.ui.util.SingleEventLiveData

import com.elmelix.meestcreateparcel.domain.usecase.support.GetSupportLinksByCountryUseCase
import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.model.SupportLinksUI

import contactsupport.ContactSupportTracker

import kotlinx.coroutines.flow.MutableStateFlow

class ContactSupportViewModel(
    val getSupportLinksByCountryUseCase: GetSupportLinksByCountryUseCase,
    val supportClickUseCase: ContactSupportTracker
) : BaseViewModel() {

    /**
     * Stays null until the first successful result, so observers of linksLiveData must handle
     * null.
     */
    val linksState: MutableStateFlow<SupportLinksUI?> = MutableStateFlow(null)
    val linksLiveData = FlowWrapper(linksState, 1).asLiveData()

    val _loadingState: SingleEventLiveData<Boolean?> = SingleEventLiveData()
    val _errorState: SingleEventLiveData<String> = SingleEventLiveData()
    val _successState: SingleEventLiveData<Boolean?> = SingleEventLiveData()
    val _navigationEvents: SingleEventLiveData<Unit> = SingleEventLiveData()
    val _dialEvents: SingleEventLiveData<String?> = SingleEventLiveData()
    val _mailEvents: SingleEventLiveData<String?> = SingleEventLiveData()
    val _browserEvents: SingleEventLiveData<String?> = SingleEventLiveData()
}
