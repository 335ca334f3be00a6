/*
 * Holds the tutorial screen's state and turns use case results and confirm actions into one-shot
 * LiveData events for TutorialActivity. Loaded page lists go into a replaying shared flow. A
 * coroutine started at construction collects that flow and republishes each list through
 * tutorialPagerLiveData. The activity fills parcelIdState and tutorialTypeState before loading,
 * and confirmTutorial reads them to choose which confirm use case runs. onCleared cancels the
 * collecting job.
 */
package com.elmelix.meesthome.presentation.scene.activity.tutorial

import androidx.lifecycle.MutableLiveData
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import coroutine.CoroutineLauncher
import com.elmelix.meesthome.domain.model.tutorial.TutorialPagerUiModel
import com.elmelix.meesthome.domain.model.tutorial.TutorialType
import com.elmelix.meesthome.domain.useCase.tutorial.ConfirmOnboardingUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.ConfirmParcelManualUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.GetOnboardingUseCase
import com.elmelix.meesthome.domain.useCase.tutorial.GetParcelManualUseCase
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class TutorialActivityViewModel(
    val getParcelManualUseCase: GetParcelManualUseCase,
    val getOnboardingUseCase: GetOnboardingUseCase,
    val confirmParcelManualUseCase: ConfirmParcelManualUseCase,
    val confirmOnboardingUseCase: ConfirmOnboardingUseCase
) : BaseViewModel() {

    /**
     * tryEmit never suspends. If a slow collector leaves the single slot full, the new list is
     * dropped. With no collector, the list simply replaces the replayed one.
     */
    private val events = MutableSharedFlow<List<TutorialPagerUiModel>?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    val parcelIdState = MutableStateFlow<Long?>(
        null
    )
    val tutorialTypeState = MutableStateFlow<TutorialType?>(
        null
    )
    /**
     * While this stays false, confirming a parcel manual skips the confirm call and only finishes.
     */
    val parcelManualConfirmedState = MutableStateFlow(
        false
    )
    val isSkipButtonVisible = MutableStateFlow(false)

    // The screen's page model, which "Get started" clears together with the page's own; nothing sets it.
    val pagerModel = MutableLiveData<TutorialPagerUiModel?>()

    val tutorialPagerLiveData = SingleEventLiveData<List<TutorialPagerUiModel>>()

    val onboardingLiveData = SingleEventLiveData<Any?>()

    val tutorialSkipLiveData = SingleEventLiveData<Any?>()

    val finishLiveData = SingleEventLiveData<Any?>()

    val errorLiveData = SingleEventLiveData<Any?>()

    val loadingLiveData = SingleEventLiveData<Any?>()

    val navigateLiveData = SingleEventLiveData<Any?>()

    val closeLiveData = SingleEventLiveData<Any?>()

    /**
     * The result reaches the activity through the collector below, not directly.
     */
    fun showOnboarding(result: List<TutorialPagerUiModel>) {
        hideLoading()
        events.tryEmit(result)
    }
    fun showError() {
        hideLoading()
        // Only the emission matters here, and the null payload is ignored by the observer.
        errorLiveData.value = null

    }
    // the last page was reached: the same as confirming the tutorial
    fun completeTutorial() = confirmTutorial()

    /**
     * A parcel manual confirms only when flagged, then finishes. Any other type, or null, confirms
     * the onboarding and emits close whether the call succeeds or fails.
     */
    fun confirmTutorial() {
        when (tutorialTypeState.value) {
            TutorialType.PARCEL_MANUAL -> {
                if (parcelManualConfirmedState.value) {
                    // The parcel id is copied into the use case just before it runs.
                    confirmParcelManualUseCase.parcelId = parcelIdState.value
                    confirmParcelManualUseCase
                        .execute {
                                // No UI action needed.
                        }
                }
                // Set right away, without waiting for the confirm call to complete.
                finishLiveData.value = null
            }

            else -> {confirmOnboardingUseCase.execute {
                    onSuccess {
                        closeLiveData.value = null
                    }

                    onError {
                        closeLiveData.value = null
                    }
            }
            }
        }
    }

    /**
     * Launched in the property initializer, so collection begins as soon as the view model exists.
     * filterNotNull skips null lists, and collectLatest cancels the handling of an older list when
     * a newer one arrives.
     */
    private val observeTutorialFlow = CoroutineLauncher.launch(createScope()) {
        events.filterNotNull().collectLatest {
            tutorialPagerLiveData.value = it
        }
    }

    override fun onCleared() {
        // Stops the collector when the view model is cleared.
        observeTutorialFlow?.cancel()
    }
}
