package com.elmelix.meestcore.common.utils.analytics

import Ec.a_2

// Lazily resolves the Amplitude client from the Koin root scope.
class AmplitudeAnalyticsHandlerSpecialInlinedInjectDefault1(
    @JvmField val koinComponent: a_2
) : () -> Any? {

    override fun invoke(): Any? {
        // The two nulls ask for the default qualifier and no parameters, so this resolves whatever
        // single Amplitude client is bound.
        return koinComponent.getKoin().a.b.a(null, null, com.amplitude.android.a_2::class)
    }
}
