/*
 * Turns the available-languages result into a resolveLanguage call: stage 0 wires onSuccess to
 * stage 1 and onFailure to stage 2.
 */
package auth.country

import usecase.ResultBuilder

internal class LanguageListHandler(
    private val viewModel: CountryViewModel,
    private val countryCode: String,
    private val stage: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (stage) {
            0 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess = LanguageListHandler(viewModel, countryCode, 1)
                builder.onFailure = LanguageListHandler(viewModel, countryCode, 2)
            }
            1 -> {
                val languages = value as List<String>
                viewModel.resolveLanguage(countryCode, languages)
            }
            else -> {
                // On failure an empty list is passed, so resolveLanguage settles on "en" and still
                // fetches the countries.
                viewModel.resolveLanguage(countryCode, emptyList())
            }
        }
    }
}
