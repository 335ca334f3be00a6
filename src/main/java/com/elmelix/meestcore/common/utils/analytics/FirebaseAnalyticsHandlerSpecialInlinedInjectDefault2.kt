package com.elmelix.meestcore.common.utils.analytics

import Ec.a_2
import o5.f_2

// Lazily resolves the second injected dependency from the Koin root scope.
class FirebaseAnalyticsHandlerSpecialInlinedInjectDefault2(
    @JvmField val koinComponent: a_2
) : () -> Any? {

    override fun invoke(): Any? {
        // Asks the root scope for the bound f_2 instance with no qualifier or parameters.
        return koinComponent.getKoin().a.b.a(null, null, f_2::class)
    }
}
