/*
 * Records a parcel-creation analytics event tagged with the stored user's language and country.
 * The user is read from the repository's preference store, and the event goes out through the
 * repository's analytics manager; nothing is returned.
 */
package com.elmelix.meesthome.domain.useCase.parcels

import androidx.core.os.bundleOf
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.common.utils.analytics.AnalyticKeys
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import java.util.Locale

class LogParcelCreationEventUseCase(private val repository: HomeRepository) : BaseUseCase<Unit>() {

    override suspend fun executeOnBackground() {
        // Without a stored user no event is logged and execution simply ends.
        val currentUser = repository.preferenceStore.getUser()
            ?: return
        // Both values are upper-cased with Locale.ROOT so the result does not depend on the device
        // locale; a null country is sent as an empty string.
        val bundle = bundleOf(
            AnalyticKeys.LANGUAGE.key to currentUser.lang.uppercase(Locale.ROOT),
            AnalyticKeys.COUNTRY.key to (currentUser.country.orEmpty().uppercase(Locale.ROOT))
        )
        // The event name is AnalyticEvents.MainCreateParcel. For example, a user with lang "uk"
        // and country "ua" is sent as LANGUAGE "UK" and COUNTRY "UA".
        repository.analyticsManager.trackWithBundle(AnalyticEvents.MainCreateParcel.event, bundle)
    }
}
