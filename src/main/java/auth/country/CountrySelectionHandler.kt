/*
 * Loads the country list and picks the selected country through numbered stages of one class.
 * Stage 4, meaning any value above 3, wires the list result: success goes to stage 0, which stores
 * the list, and failure goes to stage 1, which reports the error. Both then ask
 * getSelectedCountryUseCase for the saved country through stage 2. On success, stage 2 runs stage
 * 3, which picks a country and passes it to selectCountry.
 */
package auth.country

import usecase.ResultBuilder
import app.country.CountryRegistry
import com.elmelix.meestcore.data.local.model.AuthCountryEntity
import com.elmelix.meestcore.domain.model.SelectableDataUi

// The stage selects which step of the country loading flow this callback handles.
internal class CountrySelectionHandler(
    private val viewModel: CountryViewModel,
    private val notify: Boolean,
    private val countryCode: String,
    private val stage: Int
) : (Any?) -> Unit {

    /**
     * Takes the same fields with countryCode before notify; stage 4 and resolveLanguage call it in
     * this order.
     */
    constructor(viewModel: CountryViewModel, countryCode: String, notify: Boolean, stage: Int) :
        this(viewModel, notify, countryCode, stage)

    override fun invoke(value: Any?) {
        when (stage) {
            0 -> {
                val list = value as List<SelectableDataUi>
                viewModel.countryList = list
                viewModel.getSelectedCountryUseCase.execute(
                    CountrySelectionHandler(viewModel, notify, countryCode, 2)
                )
                viewModel.hideLoading()
            }
            1 -> {
                // countryList is not assigned here, so stage 3 searches the previous list, or the
                // empty initial one on first load, before falling back to the registry default.
                val e = value as Exception
                viewModel.getSelectedCountryUseCase.execute(
                    CountrySelectionHandler(viewModel, notify, countryCode, 2)
                )
                viewModel.handleError(e)
            }
            2 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess = CountrySelectionHandler(viewModel, notify, countryCode, 3)
                builder.onFailure = DeferredAction(viewModel, 13)
            }
            3 -> {
                val country = value as AuthCountryEntity?
                val selected = if (country != null) {
                    SelectableDataUi(
                        country.countryName,
                        country.flagEmoji,
                        contentExtra = country.countryCode,
                        contentMeta = viewModel.languageCode
                    )
                } else {
                    // Matching ignores case on contentExtra, so countryCode "ua" finds an item
                    // whose contentExtra is "UA"; with no match, the registry default is built
                    // with the current languageCode.
                    viewModel.countryList.firstOrNull { it.contentExtra.equals(countryCode, ignoreCase = true) }
                        ?: CountryRegistry.defaultCountry.let {
                            SelectableDataUi(
                                it.localizedName,
                                it.emojiCode,
                                contentExtra = it.code,
                                contentMeta = viewModel.languageCode
                            )
                        }
                }
                viewModel.selectCountry(selected, notify)
                viewModel.hideLoading()
            }
            else -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess = CountrySelectionHandler(viewModel, countryCode, notify, 0)
                builder.onFailure = CountrySelectionHandler(viewModel, countryCode, notify, 1)
            }
        }
    }
}
