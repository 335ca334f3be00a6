package com.elmelix.meestcore.common.extensions

import kotlinx.coroutines.flow.MutableSharedFlow

/** The latest replayed value, or null before anything was emitted (= getValueBlockedOrNull). */
fun <T> MutableSharedFlow<T>.latestValue(): T? = getValueBlockedOrNull()

/** The same latest replayed value, read as a property. */
val <T> MutableSharedFlow<T>.currentValue: T?
    get() = getValueBlockedOrNull()

/** The same, called as a function. */
fun <T> MutableSharedFlow<T>.currentValue(): T? = getValueBlockedOrNull()
