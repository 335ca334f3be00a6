/*
 * Handles the results of a location lookup and an address lookup on the account settings screen,
 * one callback per kind value. Kind 0 registers a kind 1 instance as the success callback on a
 * result builder. Kind 1 stores the received location data and, when its language differs from
 * languageName, switches the app language. Any other kind starts a country list fetch for the
 * received address components and hands that result to CountryStateUpdateHandler.
 */
package accountsettings.callbacks

import com.elmelix.meestcore.common.utils.locale.AppLanguage
import usecase.AnyResultBuilder as ResultBuilder
import com.google.android.libraries.places.api.model.AddressComponents
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestsettings.domain.model.LocationDataUi
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsViewModel

class AccountLocationHandler(
    val viewModel: AccountSettingsDetailsViewModel,
    val languageName: String?,
    val kind: Int,
) : Function1<Any?, Unit> {

    override operator fun invoke(p: Any?) {
        // kind selects which of the callbacks this instance performs
        when (kind) {
            // Registers callbacks only; the success instance copies viewModel and languageName, so
            // kind 1 compares against the same name.
            0 -> {
                val builder = p as ResultBuilder
                builder.onSuccess(AccountLocationHandler(viewModel, languageName, 1))
                builder.onError(AccountSettingsCallbackHandler(viewModel, 14))
            }
            1 -> {
                p as LocationDataUi
                val existing = viewModel.locationData.value
                // Reads the old location data before it is replaced below; when none is stored
                // yet, the language is left untouched.
                if (existing != null && existing.language != languageName) {
                    val catalog = AppLanguage
                    val langName = languageName ?: ""
                    val resources = viewModel.resourceProvider
                    // Maps the displayed language name to its apiCode by comparing it with each
                    // language's resource string, then the next lookup maps that code back to a
                    // language entry, ignoring case. The selection and locale change only when
                    // that second lookup finds a language.
                    val language = catalog.languages.find { resources.getString(it.langNameId) == langName }
                            ?.apiCode ?: ""
                    val language2 = catalog.languages.find { it.apiCode.equals(language, ignoreCase = true) }
                    if (language2 != null) {
                        viewModel.languageSelection.value = SelectableDataUi(resources.getLocalizedString(language2.langNameId))
                        viewModel.meestLocaleManager.applyLanguage(language2)
                    }
                }
                viewModel.refresh()
                viewModel.locationData.value = p
                viewModel.localeChanged.value = p
            }
            else -> {
                // Null components skip the country fetch, but refresh still runs.
                p as AddressComponents?
                if (p != null) {
                    val countryList = viewModel.getAvailableCountriesEntityUseCase
                    countryList.execute(CountryStateUpdateHandler(viewModel, p, languageName, 0))
                }
                viewModel.refresh()
            }
        }
    }
}
