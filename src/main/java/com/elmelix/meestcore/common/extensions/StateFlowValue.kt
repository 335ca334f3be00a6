package com.elmelix.meestcore.common.extensions

import kotlinx.coroutines.flow.StateFlow

// The flow's current value (null while it holds none).
fun <T> StateFlow<T>.valueOrNull(): T? = value
