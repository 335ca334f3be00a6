/*
 * Logs a contact-support analytics event with the stored user's language, country and the contact
 * method. contactMethod must be set before execution, and nothing is sent when no user is stored.
 */
package contactsupport

import analytics.CompositeAnalyticsHandler
import androidx.core.os.bundleOf
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.common.utils.analytics.AnalyticKeys
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import java.util.Locale
import app.domain3.LocalPrefsStore

class ContactSupportTracker(
    private val preference: LocalPrefsStore,
    private val analyticsManager: CompositeAnalyticsHandler,
) : BaseUseCase<Any?>() {

    var contactMethod: String? = null

    override suspend fun executeOnBackground() {
        // Throws IllegalStateException when contactMethod is still null.
        checkNotNull(contactMethod)
        preference.getUser()?.run {
            // Language and country are upper-cased with Locale.ROOT, so the device locale cannot
            // change them; a null country stays null.
            val props = bundleOf(
                AnalyticKeys.LANGUAGE.key to lang.uppercase(Locale.ROOT),
                AnalyticKeys.COUNTRY.key to country?.uppercase(Locale.ROOT),
                AnalyticKeys.METHOD.key to contactMethod!!
            )
            analyticsManager.trackWithBundle(AnalyticEvents.ContactSupport.event, props)
        }
    }
}
