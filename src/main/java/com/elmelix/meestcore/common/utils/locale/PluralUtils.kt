/*
 * Turns a count and a TimeUnit into a local word, with or without the count in front, for
 * Ukrainian, Russian, Polish, English and a shared Romance branch. getWordForTimeUnit picks a
 * helper for each language from the locale's language code. Each helper then picks a fixed string
 * constant by testing the count's last one or two digits. The class keeps no state, so any
 * instance gives the same results. Any language code outside the listed ones gets the English
 * words.
 */
package com.elmelix.meestcore.common.utils.locale

import androidx.annotation.Keep
import java.util.Locale

@Keep
class PluralUtils {

    companion object {

        private const val MODULO_DIVISOR_10 = 10
        private const val MODULO_DIVISOR_100 = 100
        private const val SINGULAR = 1
        private const val TEENS_START = 11
        private const val TEENS_END = 19
        private const val PLURAL_FEW_START = 2
        private const val PLURAL_FEW_END = 4

        // Russian
        private const val RU_DAY_SINGULAR = "день"
        private const val RU_DAY_FEW = "дня"
        private const val RU_DAY_MANY = "дней"

        private const val RU_WORKING_DAY_SINGULAR = "рабочий день"
        private const val RU_WORKING_DAY_FEW = "рабочих дня"
        private const val RU_WORKING_DAY_MANY = "рабочих дней"

        private const val RU_WEEK_SINGULAR = "неделя"
        private const val RU_WEEK_FEW = "недели"
        private const val RU_WEEK_MANY = "недель"

        private const val RU_MONTH_SINGULAR = "месяц"
        private const val RU_MONTH_FEW = "месяца"
        private const val RU_MONTH_MANY = "месяцев"

        // Ukrainian
        private const val UK_DAY_SINGULAR = "день"
        private const val UK_DAY_FEW = "дні"
        private const val UK_DAY_MANY = "днів"

        private const val UK_WORKING_DAY_SINGULAR = "робочий день"
        private const val UK_WORKING_DAY_FEW = "робочі дні"
        private const val UK_WORKING_DAY_MANY = "робочих днів"

        private const val UK_WEEK_SINGULAR = "тиждень"
        private const val UK_WEEK_FEW = "тижні"
        private const val UK_WEEK_MANY = "тижнів"

        private const val UK_MONTH_SINGULAR = "місяць"
        private const val UK_MONTH_FEW = "місяці"
        private const val UK_MONTH_MANY = "місяців"

        // Polish
        private const val PL_DAY_SINGULAR = "dzień"
        private const val PL_DAY_PLURAL = "dni"

        private const val PL_WORKING_DAY_SINGULAR = "dzień roboczy"
        private const val PL_WORKING_DAY_PLURAL = "dni roboczych"

        private const val PL_WEEK_SINGULAR = "tydzień"
        private const val PL_WEEK_FEW = "tygodnie"
        private const val PL_WEEK_MANY = "tygodni"

        private const val PL_MONTH_SINGULAR = "miesiąc"
        private const val PL_MONTH_FEW = "miesiące"
        private const val PL_MONTH_MANY = "miesięcy"

        /**
         * Marks the 12 to 14 band that the Polish day rules check first; the week and month
         * branches test the same band with 12 until 15.
         */
        private const val POLISH_TEENS_START = 12
        private const val POLISH_TEENS_END = 14

        // Italian
        private const val IT_DAY_SINGULAR = "giorno"
        private const val IT_DAY_PLURAL = "giorni"

        private const val IT_WORKING_DAY_SINGULAR = "giorno lavorativo"
        private const val IT_WORKING_DAY_PLURAL = "giorni lavorativi"

        private const val IT_WEEK_SINGULAR = "settimana"
        private const val IT_WEEK_PLURAL = "settimane"

        private const val IT_MONTH_SINGULAR = "mese"
        private const val IT_MONTH_PLURAL = "mesi"

        private const val EN_DAY_SINGULAR = "day"
        private const val EN_DAY_PLURAL = "days"

        private const val EN_WORKING_DAY_SINGULAR = "working day"
        private const val EN_WORKING_DAY_PLURAL = "working days"

        private const val EN_WEEK_SINGULAR = "week"
        private const val EN_WEEK_PLURAL = "weeks"

        private const val EN_MONTH_SINGULAR = "month"
        private const val EN_MONTH_PLURAL = "months"
    }

    /**
     * Uses two forms: exactly 1 gives the singular, and every other count, including 0 and -1,
     * gives the plural.
     */
    private fun getEnglishPlural(number: Int, unit: TimeUnit): String {
        return when (unit) {
            TimeUnit.DAY -> if (number == SINGULAR) EN_DAY_SINGULAR else EN_DAY_PLURAL
            TimeUnit.WORKING_DAY -> if (number == SINGULAR) EN_WORKING_DAY_SINGULAR else EN_WORKING_DAY_PLURAL
            TimeUnit.WEEK -> if (number == SINGULAR) EN_WEEK_SINGULAR else EN_WEEK_PLURAL
            TimeUnit.MONTH -> if (number == SINGULAR) EN_MONTH_SINGULAR else EN_MONTH_PLURAL
        }
    }

    /**
     * Polish days have two forms and weeks and months have three. Worked example: 1 week is
     * singular. 22 weeks ends in 2, so it takes the few form. 12 weeks hits the 12 to 14 band
     * first, so it takes many. 21 and 25 weeks both fall to many, because only exactly 1 is
     * singular.
     */
    private fun getPolishPlural(number: Int, unit: TimeUnit): String {
        val lastDigit = number % 10
        val lastTwoDigits = number % 100
        return when (unit) {
            TimeUnit.DAY -> when {
                // 12 to 14 are checked before the last digit, so 12 days stays plural; 11 falls
                // through to the plural, as only exactly 1 is singular.
                lastTwoDigits in POLISH_TEENS_START..POLISH_TEENS_END -> PL_DAY_PLURAL
                number == SINGULAR -> PL_DAY_SINGULAR
                else -> PL_DAY_PLURAL
            }
            // Uses the same two-form rule as days, so 13 and 5 both give the plural.
            TimeUnit.WORKING_DAY -> when {
                lastTwoDigits in POLISH_TEENS_START..POLISH_TEENS_END -> PL_WORKING_DAY_PLURAL
                number == SINGULAR -> PL_WORKING_DAY_SINGULAR
                else -> PL_WORKING_DAY_PLURAL
            }
            TimeUnit.WEEK -> {
                when {
                    // This check comes before the few test, so 12 to 14 weeks take many even
                    // though their last digit is 2 to 4.
                    lastTwoDigits in 12 until 15 -> PL_WEEK_MANY
                    number == SINGULAR -> PL_WEEK_SINGULAR
                    lastDigit in PLURAL_FEW_START..PLURAL_FEW_END -> PL_WEEK_FEW
                    else -> PL_WEEK_MANY
                }
            }
            TimeUnit.MONTH -> {
                when {
                    lastTwoDigits in 12 until 15 -> PL_MONTH_MANY
                    number == SINGULAR -> PL_MONTH_SINGULAR
                    lastDigit in PLURAL_FEW_START..PLURAL_FEW_END -> PL_MONTH_FEW
                    else -> PL_MONTH_MANY
                }
            }
        }
    }

    /**
     * Uses two forms: exactly 1 is singular and any other count is plural.
     */
    private fun getRomancePlural(number: Int, unit: TimeUnit): String {
        return when (unit) {
            TimeUnit.DAY -> if (number == SINGULAR) IT_DAY_SINGULAR else IT_DAY_PLURAL
            TimeUnit.WORKING_DAY -> if (number == SINGULAR) IT_WORKING_DAY_SINGULAR else IT_WORKING_DAY_PLURAL
            TimeUnit.WEEK -> if (number == SINGULAR) IT_WEEK_SINGULAR else IT_WEEK_PLURAL
            TimeUnit.MONTH -> if (number == SINGULAR) IT_MONTH_SINGULAR else IT_MONTH_PLURAL
        }
    }

    /**
     * Chooses among three forms by digits, checking the teens first. If the last two digits are 11
     * to 19, the result is many, so 11 and 111 take many while 21 and 101 take the singular. A
     * last digit of 2 to 4 gives few (3, 22). A last digit of 0 or 5 to 9 gives many. A negative
     * count keeps a negative remainder, so -1 matches no earlier case and falls to many.
     */
    private fun getRussianPlural(number: Int, unit: TimeUnit): String {
        val lastDigit = number % 10
        val lastTwoDigits = number % 100
        return when (unit) {
            TimeUnit.DAY -> when {
                // This must stay before the last-digit checks, or 11 would take the singular and
                // 12 the few form.
                lastTwoDigits in 11 until 20 -> RU_DAY_MANY
                lastDigit == SINGULAR -> RU_DAY_SINGULAR
                lastDigit in 2 until 5 -> RU_DAY_FEW
                else -> RU_DAY_MANY
            }
            TimeUnit.WORKING_DAY -> when {
                lastTwoDigits in 11 until 20 -> RU_WORKING_DAY_MANY
                lastDigit == SINGULAR -> RU_WORKING_DAY_SINGULAR
                lastDigit in 2 until 5 -> RU_WORKING_DAY_FEW
                else -> RU_WORKING_DAY_MANY
            }
            TimeUnit.WEEK -> when {
                lastTwoDigits in 11 until 20 -> RU_WEEK_MANY
                lastDigit == SINGULAR -> RU_WEEK_SINGULAR
                lastDigit in 2 until 5 -> RU_WEEK_FEW
                else -> RU_WEEK_MANY
            }
            TimeUnit.MONTH -> when {
                lastTwoDigits in 11 until 20 -> RU_MONTH_MANY
                lastDigit == SINGULAR -> RU_MONTH_SINGULAR
                lastDigit in 2 until 5 -> RU_MONTH_FEW
                else -> RU_MONTH_MANY
            }
        }
    }

    /**
     * Follows the same digit rule as Russian with Ukrainian words: 1 and 21 are singular, 2 to 4
     * and 34 are few, and 0, 12 and 25 are many.
     */
    private fun getUkrainianPlural(number: Int, unit: TimeUnit): String {
        val lastDigit = number % 10
        val lastTwoDigits = number % 100
        return when (unit) {
            TimeUnit.DAY -> when {
                // The teen check comes first here as well, so 111 days takes many even though it
                // ends in 1.
                lastTwoDigits in 11 until 20 -> UK_DAY_MANY
                lastDigit == SINGULAR -> UK_DAY_SINGULAR
                lastDigit in 2 until 5 -> UK_DAY_FEW
                else -> UK_DAY_MANY
            }
            TimeUnit.WORKING_DAY -> when {
                lastTwoDigits in 11 until 20 -> UK_WORKING_DAY_MANY
                lastDigit == SINGULAR -> UK_WORKING_DAY_SINGULAR
                lastDigit in 2 until 5 -> UK_WORKING_DAY_FEW
                else -> UK_WORKING_DAY_MANY
            }
            TimeUnit.WEEK -> when {
                lastTwoDigits in 11 until 20 -> UK_WEEK_MANY
                lastDigit == SINGULAR -> UK_WEEK_SINGULAR
                lastDigit in 2 until 5 -> UK_WEEK_FEW
                else -> UK_WEEK_MANY
            }
            TimeUnit.MONTH -> when {
                lastTwoDigits in 11 until 20 -> UK_MONTH_MANY
                lastDigit == SINGULAR -> UK_MONTH_SINGULAR
                lastDigit in 2 until 5 -> UK_MONTH_FEW
                else -> UK_MONTH_MANY
            }
        }
    }

    /**
     * Compares the locale's language code with each language's apiCode and ignores the country
     * part, so any English locale matches "en". A code that matches nothing gets the English
     * helper.
     */
    private fun getWordForTimeUnit(locale: Locale, number: Int, unit: TimeUnit): String {
        // Lowercasing keeps the comparison working if the language code comes in upper case.
        val languageCode = locale.language.lowercase()

        return when {
            languageCode == UkrainianLanguage.apiCode -> getUkrainianPlural(number, unit)
            languageCode == RussianLanguage.apiCode -> getRussianPlural(number, unit)
            languageCode == PolishLanguage.apiCode -> getPolishPlural(number, unit)
            languageCode == EnglishLanguage.apiCode -> getEnglishPlural(number, unit)
            // Italian, Spanish and French codes share one branch.
            languageCode == ItalianLanguage.apiCode ||
                languageCode == SpanishLanguage.apiCode ||
                languageCode == FrenchLanguage.apiCode -> getRomancePlural(number, unit)
            else -> getEnglishPlural(number, unit)
        }
    }

    /**
     * Puts the count and one space before the word, so 5 with MONTH in an English locale gives "5
     * months".
     */
    fun getPluralForm(locale: Locale, number: Int, timeUnit: TimeUnit): String {
        val word = getWordForTimeUnit(locale, number, timeUnit)
        return "$number $word"
    }

    /**
     * Returns only the word, for callers that show the number separately.
     */
    fun getPluralWord(locale: Locale, number: Int, timeUnit: TimeUnit): String {
        return getWordForTimeUnit(locale, number, timeUnit)
    }
}
