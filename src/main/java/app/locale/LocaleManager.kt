package app.locale

import android.content.Context
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.common.utils.locale.AppLanguage
import java.util.Locale
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import localization.LocaleProvider

class LocaleManager(
    private val appContext: Context,
    private val prefs: LocalPrefsStore
) {
    /**
     * tryEmit never fails or suspends here, because the oldest value is dropped instead.
     */
    private val languageChanges = MutableSharedFlow<Locale>(
        replay = 1, // берем последнюю из любых ранее отправленных
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun applyLanguage(appLanguage: AppLanguage) {
        // Emits only when the language part changes. The locale is set even when it matches.
        if (appLanguage.locale.language != LocaleProvider.get().language) {
            languageChanges.tryEmit(appLanguage.locale)
            prefs.cartState.tryEmit(true)
        }
        LocaleProvider.set(appLanguage.locale)
    }

    /**
     * Returns true only when the code differs from the current language. The locale is set either
     * way.
     */
    fun applyLanguageCode(appLanguage: String):Boolean {
        var isEqual:Boolean = false
        if (appLanguage != LocaleProvider.get().language) {
            languageChanges.tryEmit(Locale(appLanguage))
            prefs.cartState.tryEmit(false)
            isEqual = true
        }
        LocaleProvider.set(Locale(appLanguage))
        return isEqual
    }
}
