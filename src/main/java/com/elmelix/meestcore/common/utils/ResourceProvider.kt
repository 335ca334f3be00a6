/*
 * Resolves strings and raw resources through a Context rebuilt for the current app locale. That
 * context is first built from the current locale at construction. initResourceProvider rebuilds it
 * and launches a collector in appScope that replaces it for each locale emitted by
 * languageChanges, so later language changes only take effect after that call. Every getter reads
 * whichever context is current at the moment it is called.
 */
package com.elmelix.meestcore.common.utils

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.locale.LocaleManager
import com.elmelix.meestcore.common.utils.locale.AppLanguage
import dev.b3nedikt.app_locale.AppLocale as LocaleProvider

class ResourceProvider(
    val context: Context,
    private val appScope: CoroutineScope,
    private val meestLocaleManager: LocaleManager,
) {
    companion object {
        /**
         * Copies the configuration first, so the source context's own configuration is never
         * modified.
         */
        private fun createLocalizedContext(context: Context, locale: Locale): Context {
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            return context.createConfigurationContext(config)
        }
    }

    private var localizedContext = createLocalizedContext(context = context, locale = LocaleProvider.currentLocale())

    fun getString(id: Int) : String {
        return localizedContext.getString(id)
    }

    fun getStringFormatted(id: Int, vararg args: Any) : String {
        return localizedContext.getString(id, *args)
    }

    fun getLocalizedString(@StringRes id: Int): String {
        return localizedContext.getString(id)
    }

    fun initResourceProvider() {
        localizedContext = createLocalizedContext(context = localizedContext, locale = LocaleProvider.currentLocale())

        appScope.launch {
            // collectLatest drops an unfinished update when a newer locale arrives; collection
            // lasts as long as appScope.
            meestLocaleManager.languageChanges.collectLatest { locale: Locale ->
                localizedContext = createLocalizedContext(context = localizedContext, locale)
            }
        }
    }

    /**
     * Makes the language whose display name has the resource id langNameId the app language.
     */
    fun saveLanguage(@StringRes langNameId: Int) {
        // Does nothing when no AppLanguage has a matching name id.
        AppLanguage.languages.firstOrNull { it.langNameId == langNameId }?.let(meestLocaleManager::applyLanguage)
    }

    fun readRawResource(@RawRes resId: Int): String {
        // use closes the reader and its stream even when reading throws.
        return localizedContext.resources.openRawResource(resId).bufferedReader().use { it.readText() }
    }

    fun getFormattedString(id: Int, vararg args: Any): String = getStringFormatted(id, *args)
}
