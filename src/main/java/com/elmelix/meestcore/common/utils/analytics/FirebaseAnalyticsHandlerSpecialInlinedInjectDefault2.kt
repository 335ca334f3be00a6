package com.elmelix.meestcore.common.utils.analytics

import org.koin.core.component.KoinComponent
import com.google.gson.Gson

// Lazily resolves the second injected dependency from the Koin root scope.
class FirebaseAnalyticsHandlerSpecialInlinedInjectDefault2(
    @JvmField val koinComponent: KoinComponent
) : () -> Any? {

    override fun invoke(): Any? {
        // Asks the root scope for the bound Gson instance with no qualifier or parameters.
        return koinComponent.getKoin().get<Any?>(Gson::class, null, null)
    }
}
