// Stand-in for the app-locale library (dev.b3nedikt.app_locale:app_locale), which no registry here
// serves: only the members the app calls. The chosen locale is kept in the app's SharedPreferences
// as a language tag.
package dev.b3nedikt.app_locale

import android.content.Context
import java.util.Locale

class SharedPrefsAppLocaleRepository(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var desiredLocale: Locale?
        get() = preferences.getString(KEY_DESIRED_LOCALE, null)?.let { Locale.forLanguageTag(it) }
        set(value) {
            preferences.edit().putString(KEY_DESIRED_LOCALE, value?.toLanguageTag()).apply()
        }

    private companion object {
        const val PREFERENCES_NAME = "app_locale"
        const val KEY_DESIRED_LOCALE = "desired_locale"
    }
}
