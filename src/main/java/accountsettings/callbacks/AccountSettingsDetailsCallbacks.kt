/*
 * Routes the results of the account settings view model's use cases, with one numeric switchId per
 * instance choosing the branch. Ids 1–7 and 27 get a ResultBuilder and only attach new instances
 * of this class, with other ids, as its success and failure handlers. The remaining ids take the
 * delivered value and turn it into view model events, messages or errors. One chain runs 17 → 27 →
 * 28: a successful save posts a message, checks the connection, and if online asks for the current
 * auth state through AccountSettingsActionHandler with id 3. Instances hold nothing but the view
 * model and the id.
 */
package accountsettings.callbacks

import net.openid.appauth.AuthState
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestsettings.R
import com.elmelix.meestsettings.domain.model.CountryPickTransitionUi
import com.elmelix.meestsettings.domain.model.PersonalDataUi
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsViewModel
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.ContactInfoTransitionData
import usecase.ResultBuilder

class AccountSettingsDetailsCallbacks(
    private val viewModel: AccountSettingsDetailsViewModel,
    private val switchId: Int,
) : (Any?) -> Unit {
    // One class serves several view model callbacks; switchId selects which one runs.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receivedData: Any?) {
        // Any id not listed, including 29, falls to the else branch and is handled as a failure
        // through handleError.
        when (switchId) {
            // Id 0 expects an AuthState and clears it through clearUserAuthStateUseCase, with
            // LogoutClickHandler id 0 getting the outcome.
            0 ->
                viewModel.clearUserAuthStateUseCase.execute(
                    LogoutClickHandler(viewModel, receivedData as AuthState, 0),
                )
            // Pairs the country list request with 12 for the list and 13 for its error.
            1 ->
                (receivedData as ResultBuilder<Any?>).apply {
                    onSuccess = AccountSettingsDetailsCallbacks(viewModel, 12)
                    onFailure = AccountSettingsDetailsCallbacks(viewModel, 13)
                }
            // Only onSuccess is set here and in case 7, so failures keep whatever default the
            // builder has.
            2 -> (receivedData as ResultBuilder<Any?>).apply {
                onSuccess = AccountSettingsDetailsCallbacks(viewModel, 9)
            }
            3 -> (receivedData as ResultBuilder<Any?>).apply {
                onSuccess = AccountSettingsDetailsCallbacks(viewModel, 17)
                onFailure = AccountSettingsDetailsCallbacks(viewModel, 18)
            }
            4 -> (receivedData as ResultBuilder<Any?>).apply {
                onSuccess = AccountSettingsDetailsCallbacks(viewModel, 20)
                onFailure = AccountSettingsDetailsCallbacks(viewModel, 21)
            }
            5 -> (receivedData as ResultBuilder<Any?>).apply {
                onSuccess = AccountSettingsDetailsCallbacks(viewModel, 15)
                onFailure = AccountSettingsDetailsCallbacks(viewModel, 16)
            }
            6 -> (receivedData as ResultBuilder<Any?>).apply {
                onSuccess = AccountSettingsDetailsCallbacks(viewModel, 22)
                onFailure = AccountSettingsDetailsCallbacks(viewModel, 23)
            }
            7 -> (receivedData as ResultBuilder<Any?>).apply {
                onSuccess = AccountSettingsDetailsCallbacks(viewModel, 19)
            }
            8 -> viewModel.handleError(receivedData as Exception)
            9 -> {
                val measureList = receivedData as List<SelectableDataUi>
                // The current value is measuresData's content, else locationData's measures, else
                // an empty string.
                val nameOfCurrent =
                    viewModel.measuresData.value?.content ?: (viewModel.locationData.value?.measures ?: "")

                viewModel.countryPickEvent.j(
                    CountryPickTransitionUi(SelectionType.MEASURES, measureList, nameOfCurrent),
                )
            }
            10 -> {
                val personalData = receivedData as PersonalDataUi
                viewModel.hideLoading()
                viewModel.postResult(true, R.string.data_updated)
                viewModel.personalDataEvent.j(personalData)
            }
            11 -> viewModel.handleError(receivedData as Exception)
            12 -> {
                val countryList = receivedData as List<SelectableDataUi>
                // The country name comes from countryData first; if that is null or empty, the
                // name falls back to the address's countryInfo localizedName. For example, content
                // "" and a localizedName "X" give "X".
                var nameOfCurrent = viewModel.countryData.d()?.content ?: ""
                if (nameOfCurrent.isEmpty()) {
                    // The cast is to a nullable type, so a null address yields "", but an address
                    // of another subtype throws ClassCastException.
                    nameOfCurrent =
                        (viewModel.addressData.d() as AutocompleteAddressDataUi.AccountSettingsAddressDataUi?)
                            ?.countryInfo?.localizedName ?: ""
                }

                viewModel.countryPickEvent.j(
                    CountryPickTransitionUi(SelectionType.COUNTRY, countryList, nameOfCurrent),
                )
            }
            13 -> viewModel.handleError(receivedData as Exception)
            14 -> viewModel.handleError(receivedData as Exception)
            15 -> {
                // Loading is hidden first on either path; only contact changes that need
                // verification skip the success message.
                val dataUi = receivedData as ContactInfoTransitionData
                viewModel.hideLoading()
                if (dataUi.verificationStateDataUi.requiresVerification) {
                    viewModel.phoneVerificationEvent.j(dataUi)
                } else {
                    viewModel.postResult(true, R.string.data_updated)
                    viewModel.verificationResetEvent.j(null)
                }
            }
            16 -> viewModel.handleError(receivedData as Exception)
            17 -> {
                // The payload carries no data; the cast only asserts that the save finished.
                receivedData as Unit
                viewModel.postResult(true, R.string.data_updated)
                // Case 27 receives this builder and wires 28 for the connection result and 29 for
                // its error.
                viewModel.checkInternetConnectionUseCase.execute(AccountSettingsDetailsCallbacks(viewModel, 27))
            }
            18 -> viewModel.handleError(receivedData as Exception)
            19 -> {
                val currencyList = receivedData as List<SelectableDataUi>
                val nameOfCurrent = viewModel.currencyData.value?.content ?: (viewModel.locationData.value?.currency ?: "")

                viewModel.countryPickEvent.j(
                    CountryPickTransitionUi(SelectionType.CURRENCY, currencyList, nameOfCurrent),
                )
            }
            20 -> {
                // Unlike the picker cases, this list is stored in listData rather than sent as an
                // event.
                val list = receivedData as List<SelectableDataUi>
                viewModel.listData.l(list)
                viewModel.hideLoading()
            }
            21 -> viewModel.handleError(receivedData as Exception)
            22 -> {
                val addressData = receivedData as AutocompleteAddressDataUi.AccountSettingsAddressDataUi
                viewModel.hideLoading()
                viewModel.postResult(true, R.string.data_updated)

                viewModel.addressEvent.j(addressData)
            }
            23 -> viewModel.handleError(receivedData as Exception)
            24 -> {
                val languageList = receivedData as List<SelectableDataUi>
                val nameOfCurrent = viewModel.languageData.d()?.content ?: (viewModel.locationData.value?.language ?: "")

                viewModel.countryPickEvent.j(
                    CountryPickTransitionUi(SelectionType.LANGUAGE, languageList, nameOfCurrent),
                )
            }
            25 -> viewModel.handleError(receivedData as Exception)
            26 -> viewModel.handleError(receivedData as Exception)
            27 -> (receivedData as ResultBuilder<Any?>).apply {
                onSuccess = AccountSettingsDetailsCallbacks(viewModel, 28)
                onFailure = AccountSettingsDetailsCallbacks(viewModel, 29)
            }
            28 -> {
                val hasInternet = receivedData as Boolean
                // Offline, only the loading state ends. Online, loading is not hidden here, and
                // the auth state lookup continues the flow.
                if (!hasInternet) {
                    viewModel.hideLoading()
                } else {
                    viewModel.getCurrentAuthStateUseCase.execute(AccountSettingsActionHandler(viewModel, 3))
                }
            }
            else -> viewModel.handleError(receivedData as Exception)
        }
    }
}
