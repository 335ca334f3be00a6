package com.elmelix.meestcore.common.utils.analytics

import org.koin.core.component.KoinComponent
import com.google.firebase.analytics.FirebaseAnalytics

// Lazily resolves the FirebaseAnalytics instance from the Koin root scope.
class FirebaseAnalyticsHandlerSpecialInlinedInjectDefault1(
    @JvmField val koinComponent: KoinComponent
) : () -> Any? {

    override fun invoke(): Any? {
        // Resolution waits until invocation, so FirebaseAnalytics must be bound in Koin before the
        // first event is logged.
        return koinComponent.getKoin().get<Any?>(FirebaseAnalytics::class, null, null)
    }
}
