/*
 * Each makeVibroProcess call sets Unit anew, so every request is a new event for the observing
 * view.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.ui.util.SingleEventLiveData

/**
 * Carries the checkbox's vibrate request to the view, which vibrates while its owner is started.
 */
class CheckboxViewModel : ViewModel() {
    val vibrateEvent = SingleEventLiveData<Unit>()

    fun makeVibroProcess() {
        vibrateEvent.value = Unit
    }
}
