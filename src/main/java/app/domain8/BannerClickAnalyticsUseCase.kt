/*
 * Records a banner-click analytics event tagged with the stored user's language and country;
 * nothing is sent when no user is stored.
 */
package app.domain8

import app.domain3.LocalPrefsStore
import analytics.CompositeAnalyticsHandler
import androidx.core.os.bundleOf
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.common.utils.analytics.AnalyticKeys
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import java.util.Locale

class BannerClickAnalyticsUseCase constructor(
    private val preference: LocalPrefsStore,
    private val analyticsManager: CompositeAnalyticsHandler
) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground() {
        val user = preference.getUser() ?: return
        // Country may be null and then goes into the bundle as null; both values are uppercased
        // with Locale.ROOT so the result does not depend on the device locale.
        val params = bundleOf(
            Pair(
                AnalyticKeys.LANGUAGE.key,
                user.lang.uppercase(Locale.ROOT)
            ),
            Pair(
                AnalyticKeys.COUNTRY.key,
                user.country?.uppercase(Locale.ROOT)
            ),
        )
        analyticsManager.trackWithBundle(AnalyticEvents.BannerClick.event, params)
    }
}
