package com.elmelix.meestauth.presentation.scene.splash

import analytics.CompositeAnalyticsHandler
import com.elmelix.meestauth.domain.useCase.GetUserAuthorizedDataUseCase
import com.elmelix.meestauth.domain.useCase.SaveShortcutActionUseCase
import concurrency.CoroutineLauncher
import app.ui.util.SingleEventLiveData
import app.math.AnalyticsTracker
import app.presentation.base.BaseViewModel

class SplashActivityViewModel(
    private val authUseCase: GetUserAuthorizedDataUseCase,
    private val decodeToLongBase62UseCase: AnalyticsTracker,
    private val analyticsManager: CompositeAnalyticsHandler,
    private val saveShortcutActionUseCase: SaveShortcutActionUseCase,
) : BaseViewModel() {

    /**
     * Void? fields can only hold null, so each event is a bare signal; resultEvents uses Unit
     * instead.
     */
    private val loadingState = SingleEventLiveData<Void?>()
    private val errorState = SingleEventLiveData<Void?>()
    private val navigationEvents = SingleEventLiveData<Void?>()
    private val dialogState = SingleEventLiveData<Void?>()
    private val retryEvents = SingleEventLiveData<Void?>()
    private val messageEvents = SingleEventLiveData<Void?>()
    private val resultEvents = SingleEventLiveData<Unit>()

    /**
     * Posts from a launched coroutine, so observers get the event after this call returns.
     */
    fun navigateHome() {
        CoroutineLauncher.launch(createScope()) {
            navigationEvents.postValue(null)
        }
    }
}
