package com.elmelix.meestcore.common.utils.analytics

import Ec.a_2
import com.google.firebase.analytics.FirebaseAnalytics

// Lazily resolves the FirebaseAnalytics instance from the Koin root scope.
class FirebaseAnalyticsHandlerSpecialInlinedInjectDefault1(
    @JvmField val koinComponent: a_2
) : () -> Any? {

    override fun invoke(): Any? {
        // Resolution waits until invocation, so FirebaseAnalytics must be bound in Koin before the
        // first event is logged.
        return koinComponent.getKoin().a.b.a(null, null, FirebaseAnalytics::class)
    }
}
