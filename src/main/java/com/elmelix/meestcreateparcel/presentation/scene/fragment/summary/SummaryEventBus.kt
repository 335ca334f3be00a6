/*
 * Posting a parcel-created event runs the flag use case and, on success, fires the given
 * single-event LiveData. ParcelCreatedEvent carries only an int.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.summary

import app.ui.util.SingleEventLiveData
import com.elmelix.meestcreateparcel.domain.usecase.SetParcelCreationFlagUseCase

/**
 * What the summary screen posts on [SummaryViewModel.eventBus] on its return from the payment
 * page: the parcel is created. [kind] is the number the screen gives it (8).
 */
class ParcelCreatedEvent(val kind: Int)

/**
 * Posting an event stores the parcel-created flag (SetParcelCreationFlagUseCase emits it on the
 * app's message bus, which home reads) and then fires [createdLd], as the signature step does.
 */
internal class SummaryEventBus(
    private val setParcelCreationFlagUseCase: SetParcelCreationFlagUseCase,
    private val createdLd: SingleEventLiveData<Unit>,
) {
    /**
     * The event's kind is not read, so any post runs the same save.
     */
    fun post(event: ParcelCreatedEvent) {
        setParcelCreationFlagUseCase.execute {
            // A failed save leaves createdLd unfired.
            onSuccess { createdLd.value = it }
        }
    }
}
