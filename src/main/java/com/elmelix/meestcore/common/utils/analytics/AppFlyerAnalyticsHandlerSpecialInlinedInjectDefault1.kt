package com.elmelix.meestcore.common.utils.analytics

import Ec.a_2
import com.appsflyer.AppsFlyerLib

// Lazily resolves the AppsFlyer instance from the Koin root scope.
class AppFlyerAnalyticsHandlerSpecialInlinedInjectDefault1(
    @JvmField val koinComponent: a_2
) : () -> Any? {

    override fun invoke(): Any? {
        // Resolves the AppsFlyer singleton with no qualifier or parameters, only when the lambda
        // is first invoked.
        return koinComponent.getKoin().a.b.a(null, null, AppsFlyerLib::class)
    }
}
