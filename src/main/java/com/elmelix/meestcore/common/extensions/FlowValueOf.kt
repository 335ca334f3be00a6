package com.elmelix.meestcore.common.extensions

import kotlinx.coroutines.flow.MutableSharedFlow

/** The call form of [getValueBlockedOrNull] that takes the flow as its argument. */
fun <T> getValueBlockedOrNull(flow: MutableSharedFlow<T>): T? = flow.getValueBlockedOrNull()
