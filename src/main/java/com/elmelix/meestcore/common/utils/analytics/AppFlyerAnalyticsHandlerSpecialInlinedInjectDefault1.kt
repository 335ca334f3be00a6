package com.elmelix.meestcore.common.utils.analytics

import org.koin.core.component.KoinComponent
import com.appsflyer.AppsFlyerLib

// Lazily resolves the AppsFlyer instance from the Koin root scope.
class AppFlyerAnalyticsHandlerSpecialInlinedInjectDefault1(
    @JvmField val koinComponent: KoinComponent
) : () -> Any? {

    override fun invoke(): Any? {
        // Resolves the AppsFlyer singleton with no qualifier or parameters, only when the lambda
        // is first invoked.
        return koinComponent.getKoin().get<Any?>(AppsFlyerLib::class, null, null)
    }
}
