/*
 * Describes each supported language by its Locale, the lowercase code used in lookups, and a
 * string resource for its display name. Every variant is a singleton object, kept in one list with
 * a fixed order.
 */
package com.elmelix.meestcore.common.utils.locale

import androidx.annotation.Keep
import androidx.annotation.StringRes
import java.util.Locale

@Keep
sealed class AppLanguage(
    val locale: Locale,
    val apiCode: String,
    @StringRes val langNameId: Int
) {

    companion object {

        val languages: List<AppLanguage> get() = SUPPORTED_LANGUAGES

        private val SUPPORTED_LANGUAGES = listOf(
            UkrainianLanguage,
            PolishLanguage,
            RussianLanguage,
            EnglishLanguage,
            ItalianLanguage,
            SpanishLanguage,
            FrenchLanguage
        )

        /**
         * Lowercases only the argument, so "EN" matches "en". An empty or unknown code returns
         * UkrainianLanguage, never null.
         */
        fun find(languageCode: String): AppLanguage {
            return SUPPORTED_LANGUAGES.firstOrNull {
                it.apiCode == languageCode.lowercase()
            } ?: UkrainianLanguage
        }
    }
}
