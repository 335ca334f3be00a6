/*
 * Saves a chosen country: its contentMeta selects and saves the app language, and its stored links
 * fill an AuthCountryEntity. The selection is then reported to analytics, and the entity is saved
 * to prefs. Set selectedCountry before execution.
 */
package com.elmelix.meestauth.domain.useCase.country

import androidx.core.os.bundleOf
import com.elmelix.meestauth.data.repository.auth.AuthRepositoryImpl
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.common.utils.analytics.AnalyticKeys
import com.elmelix.meestcore.common.utils.locale.EnglishLanguage
import com.elmelix.meestcore.data.local.model.AuthCountryEntity
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcore.common.utils.locale.AppLanguage

class SaveSelectedCountryUseCase(
    private val repository: AuthRepositoryImpl,
    private val resourceProvider: ResourceProvider
) : BaseUseCase<Any?>() {

    /**
     * Read once per execution, where checkNotNull throws IllegalStateException if it is null.
     */
    var selectedCountry: SelectableDataUi? = null

    override suspend fun executeOnBackground() {
        val data = checkNotNull(selectedCountry)
        // Matches apiCode against contentMeta, ignoring case, so "EN" and "en" both match. If no
        // language matches, EnglishLanguage is used.
        val language = AppLanguage.languages
            .firstOrNull { it.apiCode.equals(data.contentMeta, ignoreCase = true) }
            ?: EnglishLanguage
        resourceProvider.saveLanguage(language.langNameId)
        // A null contentExtra becomes an empty code, so the lookup, entity and analytics below
        // still run.
        val code = data.contentExtra?.lowercase() ?: ""
        val languageCode = data.contentMeta ?: ""
        // Links of the selected country are taken from the stored list of available countries
        val availableCountry = repository.prefs.getAvailableCountries()
            .firstOrNull { it.code.equals(code, ignoreCase = true) }
        // If no stored country matches the code, each link field is stored as an empty string.
        val country = AuthCountryEntity(
            code,
            data.content,
            data.flagEmoji ?: "",
            availableCountry?.privacyPolicyLink ?: "",
            availableCountry?.termsOfUseLink ?: "",
            availableCountry?.deliveryRulesLink ?: ""
        )
        // Both values are upper-cased for the event, so a code of "pl" is sent as "PL".
        repository.analyticsManager.trackWithBundle(
            event = AnalyticEvents.CountrySelected.event,
            data = bundleOf(
                AnalyticKeys.LANGUAGE.key to languageCode.uppercase(),
                AnalyticKeys.COUNTRY.key to code.uppercase(),

            )
        )
        repository.prefs.saveAuthCountry(model = country)
    }
}
