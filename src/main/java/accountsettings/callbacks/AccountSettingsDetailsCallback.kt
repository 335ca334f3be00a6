/*
 * Routes each reaction of the account settings details screen through one function object that
 * picks a branch by a fixed index and casts the untyped argument to the type that branch expects.
 * The branches fall into three groups. Some copy view-model data into the fragment's bound
 * sections: personal data, contact info, location settings, sender address and password fields.
 * Some attach click, focus and text listeners, which are further callback objects tied to the same
 * fragment. The rest open dialogs or navigate. The fragment is the only shared state: each branch
 * acts through it, and branches calling requireContext or requireActivity throw if it is detached.
 */
package accountsettings.callbacks

import actions.AddressDismissCallback
import adapters.ActionAdapter
import app.createparcel.handlers.MultiActionCallback as ContactInfoCallback
import alerts.showAlertDialog
import android.app.PendingIntent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.callbacks.SwitchLambda as SaveClickAction
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.model.securitySettings.TooltipDataModel
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.DialogType
import com.elmelix.meestcore.presentation.base.dialog.searchPlace.SearchPlaceDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.SelectionDataDialog
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meestsettings.R
import com.elmelix.meestsettings.domain.model.ContactInfoUi
import com.elmelix.meestsettings.domain.model.LocationDataUi
import com.elmelix.meestsettings.domain.model.PersonalDataUi
import com.elmelix.meestsettings.domain.model.UserDataUi
import com.elmelix.meestsettings.domain.model.UserProfileValidationResult
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsFragment
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.ContactInfoTransitionData
import com.elmelix.meestsettings.presentation.scene.settings.fragment.screenState.ProfileDetailsState
import account2.RemoveAccountFragment as ConfirmationDialog
import keyboard.hideKeyboard
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import net.openid.appauth.EndSessionRequest
import zenvelio.ZenveLioUpdate
import app.transition.PasswordValidationTransitionModel as PasswordErrorsModel
import app.transition.PasswordValidationTransitionModel
import units.dpToPx
import views.hide
import views.setAction
import com.elmelix.meestsettings.presentation.customViews.setOnTextChangeListener
import app.contract.ApplicationProvider

/**
 * Each instance is built with one index that never changes, so it always runs the same branch.
 * Indexes 0 to 28 have explicit branches, and any other value falls through to the final branch,
 * which fills the sender address form.
 */
class AccountSettingsDetailsCallback(
    @JvmField val fragment: AccountSettingsDetailsFragment,
    @JvmField val index: Int
) : (Any?) -> Unit {

    /**
     * Every branch casts args before touching any view, so a wrongly typed argument throws at
     * once. A null passed to a non-null cast such as Unit or Boolean also throws.
     */
    override fun invoke(args: Any?) {
        val fragment = fragment
        val it = args
        when (index) {
            0 -> {
                (it as Unit)
                fragment.apply {
                    // Only one event is written per call: popEvent while the shared view model
                    // reports isBusy, otherwise backEvent.
                    activityViewModel.apply { if (isBusy) popEvent.value = null else backEvent.value = null }
                }
            }
            1 -> {
                (it as SelectionType?)
                fragment.apply {
                    // Any type not listed, including null or STATE, falls to mMetrics. For
                    // example, COUNTRY clears sfCountry in the address tabs, while CURRENCY clears
                    // the location settings currency field.
                    val selectedRegionField = when (it) {
                        SelectionType.LANGUAGE -> binding.locationSettings.mLanguage
                        SelectionType.CURRENCY -> binding.locationSettings.mCurrency
                        SelectionType.COUNTRY -> binding.tabs.sfCountry
                        else -> binding.locationSettings.mMetrics
                    }
                    selectedRegionField.clearText()
                }
            }
            2 -> {
                (it as Unit)
                fragment.refreshSubmitState()
            }
            3 -> {
                (it as LocationDataUi?)
                fragment.apply {
                    // The `!!` makes a null location throw instead of reaching updateLocationData.
                    activityViewModel.updateLocationData(it!!)
                }
            }
            4 -> {
                (it as Boolean)
                fragment.binding.apply {
                    // The Boolean is cast as non-null, so this branch requires a real true or
                    // false.
                    tabs.btnSave.isEnabled = it
                }
            }
            5 -> {
                (it as SelectableDataUi?)
                val tabs = fragment.binding.tabs
                // Resets the whole address form when a new country arrives. The state selector
                // gets a fixed resource string with true as its second argument, and the view
                // model's state is cleared so it matches the blanked inputs. The field texts are
                // emptied next, then the errors and selections are cleared. The country data is
                // applied last.
                tabs.sfProvinceState.setFieldText(fragment.requireContext().getString(2131886860), true)
                fragment.viewModel.updateProvinceState("")
                tabs.ifvProvinceState.setInputText("")
                tabs.ifvCity.setInputText("")
                tabs.ifvPostCode.setInputText("")
                tabs.ifvStreet.setInputText("")
                tabs.ifvBuilding.setInputText("")
                // The apartment field is emptied with clearText, while the other inputs receive an
                // empty string through setInputText.
                tabs.ifvApartment.clearText()
                // Reset the address search field to its normal, error-free look
                tabs.scvAddressSearch.apply {
                    binding.container.setBackgroundResource(2131165784)
                    binding.tvErrorMessage.hide()
                    binding.tvErrorMessage.text = ""
                    invalidate()
                }
                // clearSelection on the country runs before setData at the end of the branch, so
                // the new country is set after the reset.
                tabs.sfCountry.clearSelection()
                tabs.ifvBuilding.clearError()
                tabs.ifvApartment.clearError()
                tabs.ifvProvinceState.clearError()
                tabs.ifvCity.clearError()
                tabs.sfProvinceState.clearSelection()
                tabs.ifvPostCode.clearError()
                tabs.ifvStreet.clearError()
                fragment.binding.tabs.sfCountry.setData(it!!)
            }
            6 -> {
                (it as String?)
                fragment.binding.tabs.ifvPostCode.setTitle(it!!)
            }
            7 -> {
                (it as String?)
                // The search text becomes the dialog's starting query. The chosen place comes back
                // through AccountSettingsDetailsValueCallback with index 0.
                val searchText = it!!
                fragment.run {
                    SearchPlaceDialog
                        .newInstance("", DialogType.TYPE_SETTINGS_ADDRESS, searchText)
                        .apply {
                            callbackPlace = AccountSettingsDetailsValueCallback(fragment, 0)
                        }
                        .show(childFragmentManager, "tag3")
                }
            }
            8 -> {
                (it as List<String>?)
                fragment.run {
                    val states = it!!
                    val stateInput = binding.tabs
                    // Whether the state is picked from a list or typed is read from the selector's
                    // visibility, which the final branch sets from isSelectableState. The
                    // preselected value comes from whichever field is showing.
                    val isSelectable = stateInput.sfProvinceState.visibility == View.VISIBLE
                    SelectionDataDialog
                        .newInstance(
                            SelectionType.STATE,
                            states,
                            if (isSelectable) {
                                stateInput.sfProvinceState.text
                            } else {
                                stateInput.ifvProvinceState.inputText
                            }
                        )
                        .apply {
                            // The item and dismiss callbacks both receive the same address
                            // binding, so whatever they change lands in the form the dialog was
                            // opened from.
                            callbackItem = StateSelectionCallback(isSelectable, stateInput, fragment)
                            callbackDismiss = AddressDismissCallback(stateInput, 14)
                        }
                        .show(childFragmentManager, "tag4")
                }
            }
            9 -> {
                (it as AutocompleteAddressDataUi.AccountSettingsAddressDataUi?)
                fragment.run {
                    // The shared view model is updated before popBackStack, so the previous screen
                    // finds the new address once it is back in front.
                    activityViewModel.updateMyAddressData(it!!)
                    findNavController().popBackStack()
                }
            }
            10 -> {
                (it as Boolean?)
                val isEnabled = it!!
                fragment.binding.securitySettings.btnSave.isEnabled = isEnabled
                // Errors on all three password fields are cleared only when saving becomes
                // possible. Disabling the button leaves any shown errors in place.
                if (isEnabled) {
                    fragment.binding.securitySettings.apply {
                        ifvNewPassword.clearError()
                        ifvRepeatPassword.clearError()
                        ifvOldPassword.clearError()
                    }
                }
            }
            11 -> {
                (it as PasswordValidationTransitionModel)
                // Wires the password form. Each text, gain-focus and action listener gets a
                // callback holding the fragment, the security binding and its own index. The
                // lose-focus callbacks get only the binding. The repeat field gets only a text
                // listener.
                val isOldPasswordVisible = it.isOldPasswordVisible
                val security = fragment.binding.securitySettings
                // GONE rather than INVISIBLE removes the old password field from the layout, so it
                // takes up no space.
                security.ifvOldPassword.visibility = if (isOldPasswordVisible) View.VISIBLE else View.GONE
                security.btnCancel.setAction(SecuritySettingsAction(fragment, security, 0))
                security.btnSave.setAction(SecuritySettingsAction(fragment, security, 1))
                security.ifvOldPassword.setOnTextChangeListener(PasswordTextCallback(fragment, security, 0))
                security.ifvOldPassword.setOnGainFocusListener(SecuritySettingsAction(fragment, security, 2))
                security.ifvNewPassword.setOnTextChangeListener(PasswordTextCallback(fragment, security, 1))
                security.ifvNewPassword.setOnGainFocusListener(SecuritySettingsAction(fragment, security, 3))
                security.ifvNewPassword.setOnLoseFocusListener(PasswordFocusCallback(security, 0))
                security.ifvOldPassword.setOnLoseFocusListener(PasswordFocusCallback(security, 1))
                security.ifvRepeatPassword.setOnTextChangeListener(PasswordTextCallback(fragment, security, 2))
                security.tvDeleteAccount.setAction(AccountSettingsDetailsAction(fragment, 6))
                // Both tooltips get the same 12 dp arrow margin, converted to pixels for the
                // current screen density.
                security.passTooltipNew.setArrowMargin(dpToPx(12))
                security.passTooltipRepeat.setArrowMargin(dpToPx(12))
            }
            12 -> {
                (it as PasswordErrorsModel?)
                val errors = it!!
                val changePasswordFields = fragment.binding.securitySettings
                // The three fields follow one rule: a non-null message shows as that field's
                // error, and null clears it. For example, with passwordError set and the other two
                // null, only the new password field shows an error.
                val passwordErrorText = errors.passwordError
                if (passwordErrorText != null) {
                    changePasswordFields.ifvNewPassword.setError(passwordErrorText)
                } else {
                    changePasswordFields.ifvNewPassword.clearError()
                }
                val confirmPasswordErrorText = errors.repeatPasswordError
                if (confirmPasswordErrorText != null) {
                    changePasswordFields.ifvRepeatPassword.setError(confirmPasswordErrorText)
                } else {
                    changePasswordFields.ifvRepeatPassword.clearError()
                }
                val oldPasswordErrorText = errors.oldPasswordError
                if (oldPasswordErrorText != null) {
                    changePasswordFields.ifvOldPassword.setError(oldPasswordErrorText)
                } else {
                    changePasswordFields.ifvOldPassword.clearError()
                }
            }
            13 -> {
                (it as Unit)
                // Cancelling the confirmation dialog runs action 17 on this fragment, and the
                // dialog is attached under the tag "tag1".
                ConfirmationDialog().apply {
                    onCancel = AccountSettingsDetailsAction(fragment, 17)
                }.show(fragment.childFragmentManager, "tag1")
            }
            14 -> {
                (it as Unit)
                // The dialog's texts come from fixed resource ids. Only a positive-click handler
                // is given, which wraps action 14 in ActionAdapter with index 1.
                val afterSuccessCallback = AccountSettingsDetailsAction(fragment, 14)
                fragment.run {
                    showAlertDialog(
                        requireContext(),
                        getString(2131886533),
                        getString(2131886534),
                        getString(2131886532),
                        getString(2131886234),
                        onPositiveClick = ActionAdapter(afterSuccessCallback, 1)
                    )
                }
            }
            15 -> {
                (it as Unit)
                fragment.run {
                    // The intent exists only if the application context implements
                    // ApplicationProvider and returns one. Otherwise the branch does nothing.
                    val intent = (requireActivity().applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.SelectCountry, null)
                    if (intent != null) {
                        startActivity(intent)
                        // finishAffinity runs after startActivity, closing the current task's
                        // activities so the new screen is left on top.
                        requireActivity().finishAffinity()
                    }
                }
            }
            16 -> {
                (it as TooltipDataModel?)
                val createdPasswordTooltip = fragment.binding.securitySettings.passTooltipNew
                // The argument cannot be null here, because `!!` throws before setData.
                createdPasswordTooltip.setData(it!!)
            }
            17 -> {
                (it as TooltipDataModel?)
                val repeatPasswordTooltip = fragment.binding.securitySettings.passTooltipRepeat
                // Same as the new-password tooltip, but for the repeat field's tooltip.
                repeatPasswordTooltip.setData(it!!)
            }
            18 -> {
                (it as String?)
                val inputPasswordField = fragment.binding.securitySettings.ifvOldPassword
                // The possibly null message is passed through unchanged, so the field's own method
                // decides what an empty or null value does.
                inputPasswordField.setErrorOrRemoveErrorIfEmpty(it)
            }
            19 -> {
                (it as ContactInfoTransitionData?)
                fragment.run {
                    // The transition data is passed as the argument of the generated navigation
                    // direction, so it must be non-null.
                    findNavController().navigate(
                        AccountSettingsDetailsFragmentDirections.accountSettingsSuccessDialogFragment(it!!)
                    )
                }
            }
            20 -> {
                (it as Unit)
                // Reloads before navigating. popUpTo with inclusive true removes the existing
                // settings entry and everything above it, so only one settings screen remains on
                // the stack.
                fragment.activityViewModel.reloadUserData()
                fragment.findNavController().navigate(R.id.settingsFragment, null, NavOptions.Builder().setPopUpTo(R.id.settingsFragment, true).build())
            }
            21 -> {
                (it as AuthState?)
                // Logs the user out. The provider-side session is ended only when an intent exists
                // and the auth configuration has an end-session endpoint.
                val currentAuthState = it!!
                fragment.run {
                    val authorizationService = AuthorizationService(dependencies.value.context)
                    val intent = (requireContext().applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.SelectCountry, null)
                    if (intent != null) {
                        // If the configuration or its endpoint is missing, the provider request is
                        // skipped and only the local logout below runs.
                        val configuration = currentAuthState.authorizationServiceConfiguration
                        if (configuration != null && configuration.endSessionEndpoint != null) {
                            // Ends the session at the identity provider, then returns to country selection
                            val endSessionRequest = EndSessionRequest.Builder(currentAuthState.authorizationServiceConfiguration!!)
                                .setIdTokenHint(currentAuthState.idToken)
                                .setPostLogoutRedirectUri(Uri.parse("c2c-android:/oauth2/logout"))
                                .build()
                            // The request opens in a custom tab. When it finishes, the
                            // PendingIntent with request code 200 launches the country-selection
                            // intent.
                            authorizationService.performEndSessionRequest(
                                endSessionRequest,
                                PendingIntent.getActivity(requireContext(), 200, intent, PendingIntent.FLAG_MUTABLE),
                                null,
                                authorizationService.createCustomTabsIntentBuilder().build()
                            )
                        }
                    }
                    // onLogout runs on every path, whether or not the end-session request was
                    // sent.
                    viewModel.onLogout()
                }
            }
            22 -> {
                (it as ProfileDetailsState?)
                val scrollableFormBinding = fragment.binding
                // Exactly one section matches a given state and is shown, and the rest are hidden.
                // A null state matches none of them, so all five are hidden.
                scrollableFormBinding.personalData.root.visibility = if (it == ProfileDetailsState.USER_DATA) View.VISIBLE else View.GONE
                scrollableFormBinding.contactInfo.root.visibility = if (it == ProfileDetailsState.CONTACT_INFO) View.VISIBLE else View.GONE
                scrollableFormBinding.locationSettings.root.visibility = if (it == ProfileDetailsState.LOCATION_SETTINGS) View.VISIBLE else View.GONE
                scrollableFormBinding.securitySettings.root.visibility = if (it == ProfileDetailsState.SECURITY) View.VISIBLE else View.GONE
                scrollableFormBinding.tabs.root.visibility = if (it == ProfileDetailsState.SENDER_ADDRESS) View.VISIBLE else View.GONE
            }
            23 -> {
                (it as UserDataUi?)
                // Null user data is ignored, leaving the profile state as it was.
                if (it != null) {
                    fragment.run {
                        viewModel.apply {
                            // The start state comes from the fragment's navigation argument,
                            // combined with the loaded user data.
                            setUpStartProfileUserState(navArgs.profileState, it)
                        }
                    }
                }
            }
            24 -> {
                (it as PersonalDataUi?)
                fragment.run {
                    // The personal data is saved to the shared view model before the screen is
                    // popped.
                    activityViewModel.updatePersonalData(it!!)
                    findNavController().popBackStack()
                }
            }
            25 -> {
                (it as UserProfileValidationResult?)
                val result = it!!
                fragment.run {
                    val user = binding.personalData
                    // Each name field clears its error on SUCCESS. Otherwise it shows the message,
                    // or an empty string when the message is null. The submit button follows
                    // isActive alone, whatever the field results are.
                    if (result.firstNameError.result == ValidationResult.SUCCESS) {
                        user.mFirstName.clearError()
                    } else {
                        user.mFirstName.setError(result.firstNameError.error ?: "")
                    }
                    if (result.lastNameError.result == ValidationResult.SUCCESS) {
                        user.mLastName.clearError()
                    } else {
                        user.mLastName.setError(result.lastNameError.error ?: "")
                    }
                    if (result.middleNameError.result == ValidationResult.SUCCESS) {
                        user.mMiddleName.clearError()
                    } else {
                        user.mMiddleName.setError(result.middleNameError.error ?: "")
                    }
                    user.submitButton.isEnabled = result.isActive
                }
            }
            26 -> {
                (it as PersonalDataUi)
                fragment.run {
                    val user = binding.personalData
                    user.apply {
                        // Null names become empty strings. Each field then gets its own text
                        // callback, indexes 5, 6 and 7.
                        mFirstName.setInputText(it.firstName ?: "")
                        mLastName.setInputText(it.lastName ?: "")
                        mMiddleName.setInputText(it.middleName ?: "")
                        cancelButton.setAction(AccountSettingsDetailsAction(fragment, 15))
                        submitButton.setAction(SaveClickAction(7, user, fragment))
                        mFirstName.setOnTextChangeListener(AccountSettingsDetailsValueCallback(fragment, 5))
                        mLastName.setOnTextChangeListener(AccountSettingsDetailsValueCallback(fragment, 6))
                        mMiddleName.setOnTextChangeListener(AccountSettingsDetailsValueCallback(fragment, 7))
                    }
                }
            }
            27 -> {
                (it as ContactInfoUi)
                fragment.run {
                    val contactInfo = binding.contactInfo
                    contactInfo.apply {
                        val cc = it.countryIsoCode
                        val phone = it.userPhone
                        // onlyUserPhone is set before the country and number. Both are skipped
                        // when null, keeping whatever the view already held.
                        mZenveLio.apply {
                            onlyUserPhone = true
                            if (cc != null) {
                                setDefaultCountry(cc)
                            }
                            if (phone != null) {
                                setPhoneNumber(phone)
                            }
                            // Both updates are posted to the view's message queue, so they run
                            // later on the main thread in the order posted: index 1 first, then
                            // index 0.
                            post(ZenveLioUpdate(this, 1))
                            post(ZenveLioUpdate(this, 0))
                        }
                        mZenveLio.setPhoneChangeCallbackUserOnly(ContactInfoCallback(8, fragment, contactInfo))
                        // The country code is read right after setDefaultCountry, before the
                        // posted updates run.
                        viewModel.updateNumberCode(mZenveLio.countryNumberCode)
                        mEmailView.apply {
                            setInputText(it.userMail)
                            // The email is shown but made read-only.
                            setEditableFlag(false)
                        }
                        cancelButton.setAction(AccountSettingsDetailsAction(fragment, 7))
                        submitButton.setAction(AccountSettingsDetailsAction(fragment, 8))
                    }
                }
            }
            28 -> {
                (it as LocationDataUi?)
                val location = it!!
                fragment.run {
                    // The keyboard is hidden only when the focused view is an EditText. Any other
                    // focus is left alone.
                    val focusedView = activity?.currentFocus
                    if (focusedView is EditText) {
                        focusedView.hideKeyboard()
                    }
                    val locationSettings = binding.locationSettings
                    locationSettings.apply {
                        // Each selector receives its single value wrapped in SelectableDataUi.
                        // Their select callbacks use indexes 9, 10 and 11.
                        mLanguage.setData(SelectableDataUi(location.language))
                        mCurrency.setData(
                            SelectableDataUi(location.currency)
                        )
                        mMetrics.setData(
                            SelectableDataUi(location.measures)
                        )
                        mLanguage.setOnSelectClickCallback(AccountSettingsDetailsAction(fragment, 9))
                        mCurrency.setOnSelectClickCallback(AccountSettingsDetailsAction(fragment, 10))
                        mMetrics.setOnSelectClickCallback(AccountSettingsDetailsAction(fragment, 11))
                        cancelButton.setAction(AccountSettingsDetailsAction(fragment, 12))
                        submitButton.setAction(AccountSettingsDetailsAction(fragment, 13))
                    }
                }
            }
            else -> {
                (it as AutocompleteAddressDataUi.AccountSettingsAddressDataUi?)
                val address = it!!
                fragment.run {
                    val tabs = binding.tabs
                    tabs.apply {
                        sfCountry.setData(
                            SelectableDataUi(
                                address.countryInfo.localizedName,
                                address.countryInfo.emojiCode
                            )
                        )
                        ifvPostCode.setTitle(address.zipTitle)
                        // The state title goes to whichever state field the next lines make
                        // visible.
                        if (address.isSelectableState) {
                            sfProvinceState.setTitle(address.stateFieldTitle)
                        } else {
                            ifvProvinceState.setTitle(address.stateFieldTitle)
                        }
                        // The two state fields are mutually exclusive: exactly one is VISIBLE,
                        // based on isSelectableState.
                        sfProvinceState.visibility = if (address.isSelectableState) View.VISIBLE else View.GONE
                        ifvProvinceState.visibility = if (!address.isSelectableState) View.VISIBLE else View.GONE
                        // A stale selector error is cleared only when the list is used and a
                        // region is present. An empty region keeps any error shown.
                        if (address.isSelectableState && !address.baseModel.region.isNullOrEmpty()) {
                            sfProvinceState.clearError()
                        }
                        // Both state fields receive the region whichever one is visible, so they
                        // hold the same value. The selector call passes false here, where the
                        // reset in branch 5 passes true.
                        ifvProvinceState.setInputText(address.baseModel.region)
                        sfProvinceState.setFieldText(address.baseModel.region, false)
                        ifvCity.setInputText(address.baseModel.city)
                        ifvPostCode.setInputText(address.baseModel.postCode)
                        ifvStreet.setInputText(address.baseModel.street)
                        ifvBuilding.setInputText(address.baseModel.building)
                        ifvApartment.setInputText(address.apartment)
                        // State, city and street allow 100 characters, while post code, building
                        // and apartment allow 10. Building and apartment differ in the second
                        // flag.
                        ifvProvinceState.setInputLimit(100)
                        ifvCity.setInputLimit(100)
                        ifvStreet.setInputLimit(100)
                        ifvPostCode.setInputLimit(10)
                        ifvBuilding.setInputLimit(10, false)
                        ifvApartment.setInputLimit(10, true)
                    }
                    // This is the same binding as above, named separately so the save and text
                    // callbacks receive it as a parameter.
                    val addressForm = binding.tabs
                    addressForm.apply {
                        btnCancel.setAction(AccountSettingsDetailsAction(fragment, 1))
                        btnSave.setAction(SaveClickAction(6, fragment, addressForm))
                        scvAddressSearch.setAction(AccountSettingsDetailsAction(fragment, 3))
                        sfProvinceState.setOnSelectClickCallback(AccountSettingsDetailsAction(fragment, 4))
                        // Each address text field gets its own SenderAddressInputCallback, with
                        // indexes 0 to 6 across the seven fields.
                        ifvProvinceState.setOnTextChangeListener(SenderAddressInputCallback(fragment, addressForm, 2))
                        scvAddressSearch.setOnTextChangeListener(SenderAddressInputCallback(fragment, addressForm, 3))
                        sfCountry.setOnSelectClickCallback(AccountSettingsDetailsAction(fragment, 5))
                        ifvCity.setOnTextChangeListener(SenderAddressInputCallback(fragment, addressForm, 4))
                        ifvPostCode.setOnTextChangeListener(SenderAddressInputCallback(fragment, addressForm, 5))
                        ifvStreet.setOnTextChangeListener(SenderAddressInputCallback(fragment, addressForm, 6))
                        ifvBuilding.setOnTextChangeListener(SenderAddressInputCallback(fragment, addressForm, 0))
                        ifvApartment.setOnTextChangeListener(SenderAddressInputCallback(fragment, addressForm, 1))
                        ivInfo.setAction(AccountSettingsDetailsAction(fragment, 2))
                    }
                }
            }
        }
    }
}
