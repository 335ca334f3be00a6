// Stand-in for the app-locale library (dev.b3nedikt.app_locale:app_locale), which no registry here
// serves: only the members the app calls. The app's locale is the one stored in the repository, else
// the device's; wrap gives a context whose resources use it.
package dev.b3nedikt.app_locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object AppLocale {

    var appLocale: SharedPrefsAppLocaleRepository? = null

    fun currentLocale(): Locale = appLocale?.desiredLocale ?: Locale.getDefault()

    fun setLocale(locale: Locale) {
        appLocale?.desiredLocale = locale
    }

    fun wrap(context: Context): Context {
        val locale = appLocale?.desiredLocale ?: return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
