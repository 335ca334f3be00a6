package com.elmelix.meestcore.common.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

// Returns the latest replayed value, or null when nothing has been replayed yet.
fun <T> MutableSharedFlow<T>.getValueBlockedOrNull(): T? {
    return runBlocking(Dispatchers.IO) {
        // Without this check, first() would suspend, blocking this thread until something is
        // emitted.
        if (replayCache.isEmpty())
            null
        else
            first()
    }
}
