/*
 * Exposes getValueBlockedOrNull as JVM static methods, so Java callers can read a shared flow's
 * replayed value; lastValue and latestValue make the same call.
 */
package com.elmelix.meestcore.common.extensions

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The static-call form of the replayed-value helpers (getValueBlockedOrNull): the latest value a
 * shared flow replays, or null before the first one.
 */
object FlowExtensions {
    @JvmStatic
    fun <T> lastValue(flow: MutableSharedFlow<T>): T? = flow.getValueBlockedOrNull()

    @JvmStatic
    fun <T> latestValue(flow: MutableSharedFlow<T>): T? = flow.getValueBlockedOrNull()
}
