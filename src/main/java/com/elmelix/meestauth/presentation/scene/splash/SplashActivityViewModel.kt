/*
 * Holds the splash screen's dependencies and the one-shot navigation events its activity observes.
 * Each navigate method launches a coroutine on a scope from createScope, waits 1500 ms, and then
 * posts its event with postValue.
 */
package com.elmelix.meestauth.presentation.scene.splash

import analytics.CompositeAnalyticsHandler
import com.elmelix.meestauth.domain.useCase.GetUserAuthorizedDataUseCase
import com.elmelix.meestauth.domain.useCase.SaveShortcutActionUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.util.SingleEventLiveData
import app.math.AnalyticsTracker
import app.presentation.base.BaseViewModel

class SplashActivityViewModel(
    val authUseCase: GetUserAuthorizedDataUseCase,
    val decodeToLongBase62UseCase: AnalyticsTracker,
    val analyticsManager: CompositeAnalyticsHandler,
    val saveShortcutActionUseCase: SaveShortcutActionUseCase,
) : BaseViewModel() {

    /**
     * Void? fields can only hold null, so each event is a bare signal; the parcel details event
     * carries the parcel id.
     */
    val notReadyEvent = SingleEventLiveData<Void?>()
    val navigateProfileEvent = SingleEventLiveData<Void?>()
    val navigateHomeEvent = SingleEventLiveData<Void?>()
    val navigatePrireToEvent = SingleEventLiveData<String?>()
    val createParcelEvent = SingleEventLiveData<Void?>()
    val trackParcelEvent = SingleEventLiveData<Void?>()
    val pudoListEvent = SingleEventLiveData<Void?>()

    fun navigateProfile() {
        createScope().launch {
            delay(1500)
            navigateProfileEvent.postValue(null)
        }
    }

    fun navigateHome() {
        createScope().launch {
            delay(1500)
            navigateHomeEvent.postValue(null)
        }
    }

    /**
     * A null id falls back to the home event, so navigatePrireTo(null) posts navigateHomeEvent
     * after 1500 ms; otherwise the id is carried by navigatePrireToEvent.
     */
    fun navigatePrireTo(parcelId: String?) {
        createScope().launch {
            delay(1500)
            if (parcelId == null) {
                navigateHomeEvent.postValue(null)
            } else {
                navigatePrireToEvent.postValue(parcelId)
            }
        }
    }
}
