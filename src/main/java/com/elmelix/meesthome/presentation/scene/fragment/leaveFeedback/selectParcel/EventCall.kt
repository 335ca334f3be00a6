/*
 * Adds call(), which sets value, so the event's observers receive it.
 */
package com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.selectParcel

import app.ui.util.SingleEventLiveData

// Sends value to the event's observers.
fun <T> SingleEventLiveData<T>.call(value: T) {
    // Assigning value has to happen on the main thread; LiveData throws otherwise.
    this.value = value
}
