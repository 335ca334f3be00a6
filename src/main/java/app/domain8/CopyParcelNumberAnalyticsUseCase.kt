/*
 * Sends a copy-parcel-number analytics event with the stored user's uppercased language and
 * country plus the parcel number. The caller sets parcelNumber first, and the event is skipped
 * when no user is stored.
 */
package app.domain8

import analytics.CompositeAnalyticsHandler
import androidx.core.os.bundleOf
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.common.utils.analytics.AnalyticKeys
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import java.util.Locale

class CopyParcelNumberAnalyticsUseCase constructor(
    private val preference: LocalPrefsStore,
    private val analyticsManager: CompositeAnalyticsHandler
) : BaseUseCase<Any?>() {

    var parcelNumber: String? = null


    override suspend fun executeOnBackground() {
        // Checked before the user is read, so a missing parcel number throws even when no user is
        // stored.
        val parcelNumber = checkNotNull(parcelNumber)
        preference.getUser()?.let { user ->
            val params = bundleOf(
                Pair(AnalyticKeys.LANGUAGE.key, user.lang.uppercase(Locale.ROOT)),
                Pair(AnalyticKeys.COUNTRY.key, user.country?.uppercase(Locale.ROOT)),
                Pair(AnalyticKeys.PARCEL_ID.key, parcelNumber),
            )
            analyticsManager.trackWithBundle(AnalyticEvents.CopyParcelNumber.event, params)
        }
    }
}
