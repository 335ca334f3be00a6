package com.elmelix.meestcore.common.utils.analytics

import org.koin.core.component.KoinComponent

// Lazily resolves the Amplitude client from the Koin root scope.
class AmplitudeAnalyticsHandlerSpecialInlinedInjectDefault1(
    @JvmField val koinComponent: KoinComponent
) : () -> Any? {

    override fun invoke(): Any? {
        // The two nulls ask for the default qualifier and no parameters, so this resolves whatever
        // single Amplitude client is bound.
        return koinComponent.getKoin().get<Any?>(com.amplitude.android.Amplitude::class, null, null)
    }
}
