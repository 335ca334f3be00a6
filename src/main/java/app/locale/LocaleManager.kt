/*
 * Switches the app locale through the locale library and publishes each real language change on a
 * replaying flow, also pushing a flag into the prefs cart state. Both apply methods set the locale
 * even when the language is unchanged.
 */
package app.locale

import android.content.Context
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.common.utils.locale.AppLanguage
import java.util.Locale
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import dev.b3nedikt.app_locale.AppLocale as LocaleProvider

class LocaleManager(
    val context: Context,
    val localPrefs: LocalPrefsStore
) {
    /**
     * A replay of one lets late collectors get the latest locale, and with DROP_OLDEST tryEmit
     * never fails.
     */
    val languageChanges = MutableSharedFlow<Locale>(
        replay = 1, // берем последнюю из любых ранее отправленных
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun getCurrentLocale(): Locale = LocaleProvider.currentLocale()

    fun applyLanguage(appLanguage: AppLanguage) {
        if (appLanguage.locale.language != LocaleProvider.currentLocale().language) {
            languageChanges.tryEmit(appLanguage.locale)
            localPrefs.cartState.tryEmit(true)
        }
        LocaleProvider.setLocale(appLanguage.locale)
    }

    fun applyLanguageCode(appLanguage: String):Boolean {
        var isEqual:Boolean = false
        // Only language codes are compared, so a region difference counts as unchanged; the result
        // is true when the language differed.
        if (appLanguage != LocaleProvider.currentLocale().language) {
            languageChanges.tryEmit(Locale(appLanguage))
            localPrefs.cartState.tryEmit(false)
            isEqual = true
        }
        LocaleProvider.setLocale(Locale(appLanguage))
        return isEqual
    }
}
