/*
 * Builds the agent information model for a parcel, or returns null when the parcel does not
 * qualify. The caller sets parcel before running. The sending option, the sender's courier country
 * and the current app locale together decide the result, and all texts come from the resource
 * provider.
 */
package app.parcel.usecase

import agentinfo.AgentInfoUi
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.locale.RussianLanguage
import com.elmelix.meestcore.common.utils.locale.UkrainianLanguage
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import delivery.toDisplayName
import app.locale.LocaleManager

class DeliveryAgentInfoUseCase(
    private val resourceProvider: ResourceProvider,
    private val meestLocaleManager: LocaleManager
) : BaseUseCase<Any?>() {

    var parcel: ParcelCreationEntity? = null

    override suspend fun executeOnBackground(): Any? {
        // Execution fails with IllegalStateException when parcel was never set.
        checkNotNull(parcel)

        val option = parcel!!.deliveryOptions?.sendingOption
        // A missing courier country falls back to an empty string, which never equals "US", so
        // such parcels get null.
        val countryCode = parcel!!.deliveryDetailsCourierFrom?.countryCode ?: ""
        return (option)?.let {
            // All three conditions must hold: the slug, a service code equal to the Agent type's
            // display name as resolved through resourceProvider, and the US country. Any mismatch,
            // like a null sending option, returns null.
            if (option.slug == "meest" && option.serviceCode == DeliveryTypes.Agent.toDisplayName(
                    resourceProvider
                ) && countryCode == "US"
            ) {
                val title = resourceProvider.getString(R.string.agent_info_title)
                val description = resourceProvider.getString(R.string.agent_info_sub_title)
                val termsText = "$title $description"

                // For Russian or Ukrainian locale codes, matched ignoring case, the code is
                // inserted as a path segment right after the host. Every other locale keeps the
                // base address unchanged.
                val localeCode = meestLocaleManager.getCurrentLocale().language
                val baseUrl =
                    "https://us.courier.example/news/excluded-locations-from-online-predeclared-packages-drop-off"
                val termsUrl =
                    if (localeCode.equals(RussianLanguage.apiCode, ignoreCase = true) || localeCode.equals(UkrainianLanguage.apiCode, ignoreCase = true)) {
                        baseUrl.replace("https://us.courier.example/", "https://us.courier.example/$localeCode/")
                    } else {
                        baseUrl
                    }

                AgentInfoUi(
                    title = title,
                    description = description,
                    termsAndConditionTitle = termsText,
                    termsUrl = termsUrl,
                )
            } else null
        }

    }
}
