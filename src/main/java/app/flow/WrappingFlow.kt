/*
 * Wraps an upstream flow so that collecting it sends every upstream value through a collector
 * chosen by kind and built around the payload. Kind 0 uses a notifications collector, kind 6 adds
 * failure handling through catchImpl, and every other kind uses a MapCollector whose index comes
 * from kind. Nothing runs until collect is called, and each collect call collects upstream again.
 * The file-level suppression is what lets this file call catchImpl, which kotlinx.coroutines
 * declares internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import changelocation.ChangeLocationViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryViewModel
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.ChoosePudoViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryViewModel
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.presentation.notifications.NotificationsFragmentViewModel
import com.elmelix.meesthome.presentation.notifications.NotificationsMapCollector
import com.elmelix.meesthome.presentation.scene.fragment.location.LocationViewModel
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragmentViewModel
import createparcel.callbacks.ParcelCreateViewModel
import kotlinx.coroutines.flow.catchImpl
import app.callbacks.MapCollector
import mapping.PhoneVerificationViewModel
import payloads.FlowPayload
import streams.Flow
import streams.FlowCollector

/**
 * The payload must be an instance of the type that its kind branch casts it to. Otherwise collect
 * throws ClassCastException as soon as it starts, before any upstream value is read.
 */
class WrappingFlow(
    @JvmField val upstream: Flow<Any?>,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The MapCollector index is kind minus 1 for kinds 1 to 5 and kind minus 2 for kinds 7 to
        // 12, so kind 9 gives index 7. Any kind not listed, negatives included, gets index 12 and
        // a FlowPayload.
        when (kind) {
            0 -> upstream.collect(NotificationsMapCollector(collector, payload as NotificationsFragmentViewModel))
            1 -> upstream.collect(MapCollector(0, collector, payload as PhoneVerificationViewModel))
            2 -> upstream.collect(MapCollector(1, collector, payload as verification.PhoneVerificationViewModel))
            3 -> upstream.collect(MapCollector(2, collector, payload as ChangeLocationViewModel))
            4 -> upstream.collect(MapCollector(3, collector, payload as SummaryViewModel))
            5 -> upstream.collect(MapCollector(4, collector, payload as HomeRepository))
            6 -> {
                // Catches a failure of the upstream and hands it to the payload action.
                val failure = upstream.catchImpl(collector)
                // catchImpl returns null when the upstream finishes normally, so the fallback runs
                // only after an upstream failure. Exceptions raised by the downstream collector
                // itself are rethrown by catchImpl, not returned.
                if (failure != null) {
                    @Suppress("UNCHECKED_CAST")
                    val fallback = payload as suspend (FlowCollector<Any?>, Throwable) -> Unit
                    // The fallback gets the same downstream collector, so it can emit replacement
                    // values after the failure.
                    fallback(collector, failure)
                }
            }
            7 -> upstream.collect(MapCollector(5, collector, payload as com.google.firebase.sessions.c_2))
            8 -> upstream.collect(MapCollector(6, collector, payload as ChangeCountryViewModel))
            9 -> upstream.collect(MapCollector(7, collector, payload as LocationViewModel))
            10 -> upstream.collect(MapCollector(8, collector, payload as ChoosePudoViewModel))
            11 -> upstream.collect(MapCollector(9, collector, payload as ParcelCreateViewModel))
            12 -> upstream.collect(MapCollector(10, collector, payload as SettingsFragmentViewModel))
            else -> upstream.collect(MapCollector(12, collector, payload as FlowPayload))
        }
    }
}
