/*
 * Holds the state of the country and language selection screen and reports outcomes through
 * single-event LiveData. Construction shows loading and starts getVelteLixInfoUseCase.
 * resolveLanguage then picks the app language and starts the country list fetch, whose handlers
 * store countryList and finally call selectCountry. The handler classes read and write
 * countryList, languageCode and countryCode between steps. handleShortcut applies a language and
 * routes a shortcut action to one navigation event.
 */
package auth.country

import account.GetCurrentAuthStateUseCase
import connectivity.CheckInternetConnectionUseCase
import app.locale.LocaleManager
import android.os.LocaleList
import app.domain3.LocalPrefsStore
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import app.usecase.auth.GetCurrentUserUseCase
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationResponse
import com.elmelix.meestauth.domain.model.country.ChangeCountryListUiModel
import com.elmelix.meestauth.domain.model.shortcuts.ShortcutAction
import com.elmelix.meestauth.domain.useCase.FetchUserProfileUseCase
import com.elmelix.meestauth.domain.useCase.GetShortcutActionUseCase
import com.elmelix.meestauth.domain.useCase.SaveAuthStateUseCase
import com.elmelix.meestauth.domain.useCase.country.GetAvailableLanguagesUseCase
import com.elmelix.meestauth.domain.useCase.country.GetCountryListUseCase
import com.elmelix.meestauth.domain.useCase.country.GetVelteLixInfoUseCase
import com.elmelix.meestauth.domain.useCase.country.SaveSelectedCountryUseCase
import com.elmelix.meestauth.presentation.scene.countries.model.ConfigTransitionModel
import com.elmelix.meestcore.domain.model.SelectableDataUi
import java.util.Locale

public class CountryViewModel(
    public val getCountryListUseCase: GetCountryListUseCase,
    public val saveSelectedCountryUseCase: SaveSelectedCountryUseCase,
    public val meestLocaleManager: LocaleManager,
    public val getCurrentAuthStateUseCase: GetCurrentAuthStateUseCase,
    public val saveAuthStateUseCase: SaveAuthStateUseCase,
    getVelteLixInfoUseCase: GetVelteLixInfoUseCase,
    public val getAvailableLanguagesUseCase: GetAvailableLanguagesUseCase,
    public val getSelectedCountryUseCase: GetCurrentUserUseCase,
    public val checkInternetConnectionUseCase: CheckInternetConnectionUseCase,
    public val getShortcutActionUseCase: GetShortcutActionUseCase,
    public val fetchUserProfileUseCase: FetchUserProfileUseCase,
    public val prefs: LocalPrefsStore,
) : BaseViewModel() {

    public val countryEvent: SingleEventLiveData<Any?> = SingleEventLiveData()

    public val endSessionEvent: SingleEventLiveData<AuthorizationResponse> = SingleEventLiveData()

    public val configTransition: SingleEventLiveData<ConfigTransitionModel> = SingleEventLiveData()

    public val navigateDefault: SingleEventLiveData<Unit?> = SingleEventLiveData()

    public val authSuccessEvent: SingleEventLiveData<AuthState> = SingleEventLiveData()

    public val countryChangedEvent: SingleEventLiveData<ChangeCountryListUiModel?> = SingleEventLiveData()

    public val selectedCountryLiveData: SingleEventLiveData<SelectableDataUi?> = SingleEventLiveData()

    public val localeChangedEvent: SingleEventLiveData<Unit?> = SingleEventLiveData()

    public val createParcelEvent: SingleEventLiveData<Unit?> = SingleEventLiveData()

    public val trackParcelEvent: SingleEventLiveData<Unit?> = SingleEventLiveData()

    public val pudoListEvent: SingleEventLiveData<Unit?> = SingleEventLiveData()

    /**
     * Ordered list shown to the user; selectCountry moves the chosen entry to index 0.
     */
    public var countryList: List<SelectableDataUi> = emptyList()

    /**
     * Resolved app language; resolveLanguage overwrites it, and it is copied into contentMeta of
     * built entries.
     */
    public var languageCode: String = "en"

    public var countryCode: String = "US"

    init {
        showLoading()
        getVelteLixInfoUseCase.execute(DeferredAction(this, 17))
    }

    /**
     * A null languageCode leaves the locale unchanged; a null or unrecognised action fires
     * navigateDefault.
     */
    public fun handleShortcut(action: String?, languageCode: String?) {
        if (languageCode != null) {
            meestLocaleManager.applyLanguageCode(languageCode)
        }
        when (action) {
            ShortcutAction.CREATE_PARCEL.action -> createParcelEvent.value = null
            ShortcutAction.TRACK_PARCEL.action -> trackParcelEvent.value = null
            ShortcutAction.PUDO_LIST.action -> pudoListEvent.value = null
            else -> navigateDefault.value = null
        }
    }

    public fun selectCountry(selected: SelectableDataUi, notify: Boolean) {
        // Stored in uppercase, so "ua" becomes "UA"; a null contentExtra falls back to "US".
        countryCode = selected.contentExtra?.uppercase() ?: "US"

        // 1. Find the index
        val index = countryList.indexOfFirst { it.contentExtra.equals(selected.contentExtra, ignoreCase = true) }

        // Country not in the list: emit it with the current language without reordering the list
        if (index == -1) {
            // The list keeps its order here, and countryChangedEvent is not sent even when notify
            // is true.
            selectedCountryLiveData.value = selected.copy(contentMeta = languageCode)
            return
        }

        // 2. If found, re-order the list
        val mutableList = countryList.toMutableList()
        // Example: the list [DE, PL, UA] with UA selected gives index 2 and the new order [UA, DE,
        // PL].
        val item = mutableList.removeAt(index)
        mutableList.add(0, item)

        // The list is replaced before emission, and the value emitted next is the list's own item,
        // so its contentMeta is kept rather than replaced with languageCode.
        countryList = mutableList

        // 3. Emit the new top country
        selectedCountryLiveData.value = item

        // 4. Notify the change only when requested
        if (notify) {
            countryChangedEvent.value = ChangeCountryListUiModel(
                item.content,
                item.contentExtra ?: "",
                countryList
            )
        }
    }

    /**
     * The countryCode parameter shadows the property, and the handler receives the parameter, not
     * this.countryCode.
     */
    public fun resolveLanguage(countryCode: String, availableLanguages: List<String>) {
        // 1. Get device languages using LocaleList
        val deviceLanguages: List<String> = try {
            val locales = LocaleList.getDefault()
            val list = mutableListOf<String>()
            for (i in 0 until locales.size()) {
                val lang = locales[i].language
                if (lang.isNullOrBlank() == false) list.add(lang)
            }
            // toSet keeps first-seen order, so [uk, en, uk] becomes [uk, en]; an empty result or
            // any exception falls back to the default Locale language.
            if (list.isNotEmpty()) list.toSet().toList() else listOf(Locale.getDefault().language)
        } catch (e: Exception) {
            listOf(Locale.getDefault().language)
        }

        // 2. Find match
        var resolvedLang = deviceLanguages.firstOrNull { availableLanguages.contains(it) } ?: "en"

        // Device order wins and matching is case-sensitive: device [uk, en] with available [en,
        // uk] gives "uk". An empty available list, which LanguageListHandler passes on failure,
        // gives "en".
        languageCode = resolvedLang

        // 3. Set App Locale
        val changed = meestLocaleManager.applyLanguageCode(languageCode)
        // applyLanguageCode reports whether the locale changed, and localeChangedEvent fires only
        // then.
        if (changed) {
            localeChangedEvent.value = null
        }

        // 4. Fetch countries for the resolved language
        getCountryListUseCase.languageCode = languageCode
        // languageCode is set on the use case first so the list comes in the resolved language;
        // stage 4 with notify false wires the result without sending countryChangedEvent.
        getCountryListUseCase.execute(CountrySelectionHandler(this, countryCode, false, 4))
    }

}
