/*
 * Drives one account settings screen by copying values from the fragment's view model into the
 * widgets of a shared scroll form, and by passing results up to a view model scoped to the host
 * activity. When the view is created, all five form sections are hidden. A section is shown again
 * only when the activity view model's activateSubmit key equals args.type.submitEnabled. The
 * fragment's view model pushes section keys into the activity view model through
 * setActivateSubmitKey, and that key then sets visibility. Submits go to the activity view model
 * and then pop the back stack, while the numbered callback objects handle the remaining events.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails

import accountsettings.callbacks.AccountSettingsDetailsFragmentArgs
import accountsettings.callbacks.AccountDetailsFunction0
import accountsettings.callbacks.AccountDetailsFunction1
import accountsettings.callbacks.AccountSettingsDetailsCallback
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.binding.ScrollFormBinding
import com.elmelix.meestcore.presentation.base.BasePlacesFragment
import com.elmelix.meestsettings.R
import observers.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import text.StringHelpers
import app.callbacks2.AccountSettingsViewModel
import places.PlacesConfig
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType

/**
 * Every binding access below uses the ScrollFormBinding that createBinding inflates.
 */
class AccountSettingsDetailsFragment :
    BasePlacesFragment<ScrollFormBinding>() {
    /**
     * The first view model is scoped to this fragment, while the second is Koin's activity-scoped
     * instance, so it outlives this screen and is shared with whatever else the activity hosts.
     */
    val viewModel by viewModel<AccountSettingsDetailsViewModel>()
    val activityViewModel by activityViewModel<AccountSettingsViewModel>()
    /**
     * Reads the fragment's navigation arguments; args.type supplies submitEnabled and
     * submitRecoverPasswordKey used below.
     */
    private val args by navArgs<AccountSettingsDetailsFragmentArgs>()
    /**
     * Lazy so the controller lookup runs on first use, once the fragment is attached, rather than
     * at construction.
     */
    private val navController by lazy { findNavController() }
    private val stringHelpers by inject<StringHelpers>()
    /**
     * Created on the first global error or field clear, with this fragment passed as its owner.
     */
    private val errorHandler by lazy { FormErrorHandler(this) }
    // The sender address info tooltip, built on first use.
    val lazyState = lazy { AccountDetailsFunction0(this, 0).invoke() }
    // The screen's navigation arguments, and the app context the logout's AppAuth service uses.
    val navArgs: AccountSettingsDetailsFragmentArgs
        get() = args
    /**
     * Resolved by Koin only when .value is first read.
     */
    val dependencies: Lazy<PlacesConfig> = inject()

    // A choice from the picker dialog: kept by the view model and shown in its field.
    fun updateViewsOnCountryPick1(type: SelectionType, data: SelectableDataUi) {
        // The view model records the pick first, and then only the field matching the type is
        // refreshed. Types not listed are kept by the view model but change no widget.
        viewModel.onPicked(type, data)
        when (type) {
            SelectionType.COUNTRY -> AccountSettingsDetailsCallback(this, 5).invoke(data)
            SelectionType.LANGUAGE -> binding.locationSettings.mLanguage.setData(data)
            SelectionType.CURRENCY -> binding.locationSettings.mCurrency.setData(data)
            SelectionType.MEASURES -> binding.locationSettings.mMetrics.setData(data)
            else -> Unit
        }
    }

    /**
     * The viewModel property already compiles to a JVM getter named getViewModel(), so without
     * this rename the two signatures would clash.
     */
    @JvmName("viewModelOf")
    fun getViewModel(): AccountSettingsDetailsViewModel = viewModel

    // The screen's view model events are shown by the host activity.
    fun bindViewModel(viewModel: AccountSettingsDetailsViewModel) {
        // Hands the view model to the base class's attachViewModel; onViewCreated calls this
        // before any observer is registered.
        attachViewModel(viewModel)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollFormBinding {
        // False for attachToParent, since the fragment framework adds the returned view to the
        // container itself.
        return ScrollFormBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Clears the picker's phone number while the binding is still reachable, before the base
        // class's own teardown runs.
        binding.firstField.picker.phoneNumber = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViewModel(viewModel)

        with(binding) {
            // Starts with every section hidden so nothing shows until the activity's key picks
            // this screen's sections.
            thirdField.root.isVisible = false
            firstField.root.isVisible = false
            secondField.root.isVisible = false
            headerForm.root.isVisible = false
            tabs.root.isVisible = false
        }

        // This observer and the isSubmitButtonActive one forward to the same setter. A null
        // emission names no section, so the open section stays as it is.
        observe(viewModel.activateSubmit) { type ->
            activityViewModel.setActivateSubmitKey(type?.value)
        }

        // Every section gets the same result on each emission. For example, if submitEnabled is
        // "A", an emission of "A" shows all five, and any other value, null included, hides all
        // five. The tabsProfileActive observer can later toggle secondField alone.
        observe(activityViewModel.activateSubmit) {
            binding.thirdField.root.isVisible = it == args.type.submitEnabled
            binding.firstField.root.isVisible = it == args.type.submitEnabled
            binding.secondField.root.isVisible = it == args.type.submitEnabled
            binding.headerForm.root.isVisible = it == args.type.submitEnabled
            binding.tabs.root.isVisible = it == args.type.submitEnabled
        }

        // Like activateSubmit above, this ends in the same activity setter, so whichever emits
        // last sets the key.
        observe(viewModel.isSubmitButtonActive) { type ->
            activityViewModel.setActivateSubmitKey(type?.value)
        }

        observe(activityViewModel.globalErrorEvent) {
            errorHandler.showGlobalError(it)
        }

        // Field errors are cleared before the activity view model handles the navigation.
        observe(viewModel.toLocationEvent) {
            errorHandler.clearFieldErrors()
            activityViewModel.onNavigationEvent(it)
        }
        // The result is tagged with this screen's type, and the screen then leaves the back stack.
        observe(viewModel.toSubmitEvent) {
            activityViewModel.onSubmit(args.type, it)
            navController.popBackStack()
        }

        // The emitted value is ignored; each emission just reinstalls the click listener on the
        // tabs container, replacing the previous one.
        observe(viewModel.inputDateField) {
            binding.tabs.container.setOnClickListener {
                viewModel.onSelectDateTap()
            }
        }
        observe(viewModel.inputEditField) {
            binding.headerForm.inputField.isEnabled = it
        }
        observe(viewModel.inputEmailField) {
            binding.tabs.email.isEnabled = it
        }
        observe(viewModel.headerFormButton) {
            // True installs a reset action on the phone field, and false removes it by setting
            // null.
            binding.headerForm.inputField.onValueReset =
                if (it) { { viewModel.onHeaderResetButtonClick() } } else null
        }
        observe(viewModel.tabsError) {
            binding.tabs.email.error = it
        }
        observe(viewModel.selectedRadio) {
            binding.tabs.radios.selectedRadioId = it.value
        }
        observe(viewModel.tabsEmailValue) {
            binding.tabs.email.value = it
        }
        observe(viewModel.tabsProfileActive) {
            binding.secondField.root.isVisible = it
        }

        observe(viewModel.headerFormOtpError) {
            binding.headerForm.otpField.error = it
        }
        observe(viewModel.headerFormPhoneNumberError) {
            binding.headerForm.inputField.error = it
        }
        observe(viewModel.headerFormPhoneNumberValue) {
            binding.headerForm.inputField.value = it
        }

        observe(viewModel.firstFormContainer) {
            binding.firstField.otpContainer.isVisible = it
        }
        observe(viewModel.firstFormNumberContainer) {
            // The flag is inverted, so true means the phone number input is editable.
            binding.firstField.phoneNumberInputEdit.disabled = !it
        }
        observe(viewModel.firstFormCodeError) {
            binding.firstField.otpCode.error = it
        }

        observe(viewModel.tabsShowDateOptions) {
            // An empty option list is skipped, so no date dialog opens with nothing to choose.
            if (it.isNotEmpty()) {
                activityViewModel.onShowDateOptions(
                    args.type.submitRecoverPasswordKey,
                    getString(R.string.select_date_of_birth),
                    it
                )
            }
        }
        observe(viewModel.firstFormSubtitle) {
            binding.firstField.otpTitle.value = it
        }
        observe(viewModel.firstFormOtpValue) {
            binding.firstField.otpInput.value = it
        }
        observe(viewModel.firstFormOtpTimer) {
            binding.firstField.otpTimer.value = it
        }
        observe(viewModel.firstFormOtpError) {
            binding.firstField.otpInput.error = it
        }
        // This and the resend observer both write otpButton.tag, so the later emission overwrites
        // the earlier one.
        observe(viewModel.firstFormSubmitButton) {
            binding.firstField.otpButton.tag = it
        }
        observe(viewModel.firstFormResendButton) {
            binding.firstField.otpButton.tag = it
        }

        observe(viewModel.getWorkSections) {
            // getOrNull keeps short lists safe: with two labels the third radio's text becomes
            // null, and labels past the third are ignored.
            binding.secondField.firstRadio.text = it.getOrNull(0)
            binding.secondField.secondRadio.text = it.getOrNull(1)
            binding.secondField.thirdRadio.text = it.getOrNull(2)
        }

        observe(viewModel.getSectorId) {
            binding.secondField.radioGroup.selectedRadioId = it.option
        }

        observe(viewModel.secondFormSectionTitle) {
            // The pair holds the text and a color resource id. The span covers the whole text, so
            // "Work" is colored from 0 to 4, with no span flags set.
            val spannable = SpannableString(it.first)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), it.second)),
                0,
                it.first.length,
                0
            )
            binding.secondField.sectionTitle.text = spannable
        }

        observe(viewModel.secondFormRadioOptionsTitle) {
            binding.secondField.radioGroupTitle.value = it
        }
        observe(viewModel.secondFormRadioOptionsError) {
            binding.secondField.radioGroup.error = it
        }
        observe(viewModel.secondFormEditingProhibited) {
            // True disables all three work radios together.
            binding.secondField.firstRadio.disabled = it
            binding.secondField.secondRadio.disabled = it
            binding.secondField.thirdRadio.disabled = it
        }

        observe(viewModel.thirdFormFirstNameError) {
            binding.thirdField.firstName.error = it
        }

        observe(viewModel.thirdFormFirstNameValue) {
            binding.thirdField.firstName.value = it
        }

        observe(viewModel.thirdFormLastNameError) {
            binding.thirdField.lastName.error = it
        }

        observe(viewModel.thirdFormLastNameValue) {
            binding.thirdField.lastName.value = it
        }

        // The profile sections: the one opened is set up from the loaded profile, and each answers
        // its checks and saves.
        observe(activityViewModel.userDataLiveData, AccountSettingsDetailsCallback(this, 23))
        // selectedRadio is also observed above to set the tab radios, so both run on every
        // emission.
        observe(viewModel.selectedRadio, AccountSettingsDetailsCallback(this, 22))
        observe(viewModel.personalDataSetup, AccountSettingsDetailsCallback(this, 26))
        observe(viewModel.contactInfoEvent, AccountSettingsDetailsCallback(this, 27))
        observe(viewModel.locationSetup, AccountSettingsDetailsCallback(this, 28))
        observe(viewModel.addressSetup, AccountSettingsDetailsCallback(this, 29))
        observe(viewModel.securitySetup, AccountSettingsDetailsCallback(this, 11))
        observe(viewModel.userProfileValidation, AccountSettingsDetailsCallback(this, 25))
        observe(viewModel.personalDataEvent, AccountSettingsDetailsCallback(this, 24))
        observe(viewModel.addressEvent, AccountSettingsDetailsCallback(this, 9))
        observe(viewModel.localeChanged, AccountSettingsDetailsCallback(this, 3))
        observe(viewModel.passwordChanged, AccountSettingsDetailsCallback(this, 4))
        observe(viewModel.passwordValid, AccountSettingsDetailsCallback(this, 10))
        observe(viewModel.passwordErrors, AccountSettingsDetailsCallback(this, 12))
        observe(viewModel.passwordTooltip, AccountSettingsDetailsCallback(this, 16))
        observe(viewModel.confirmPasswordTooltip, AccountSettingsDetailsCallback(this, 17))
        observe(viewModel.phoneVerificationEvent, AccountSettingsDetailsCallback(this, 19))
        observe(viewModel.logoutState, AccountSettingsDetailsCallback(this, 21))
        observe(viewModel.countryPickEvent, AccountDetailsFunction1(this, 1))
        observe(viewModel.stateList, AccountSettingsDetailsCallback(this, 8))
        // These events carry no needed value, so each callback is invoked with Unit.
        observe(viewModel.clearEvent) { AccountSettingsDetailsCallback(this, 13).invoke(Unit) }
        observe(viewModel.logoutEvent) { AccountSettingsDetailsCallback(this, 15).invoke(Unit) }
        observe(viewModel.verificationResetEvent) { AccountSettingsDetailsCallback(this, 20).invoke(Unit) }

        // Runs after every observer is registered. The submit button title becomes the activity's
        // loading key, and a navigate event is raised.
        val subTitle = activityViewModel.resourceProvider.getString(R.string.submit_button_title)
        activityViewModel.setLoadingEventKey(subTitle)
        activityViewModel.setNavigateEvent(true)
    }

    // Notifies the view model whether any of the form submit buttons is enabled
    fun refreshSubmitState() {
        // The flag is true only when none of the five views is enabled. Either way a null goes
        // out, and both targets' observers forward that null to setActivateSubmitKey. For example,
        // if only headerForm.button is enabled, the flag is false and isSubmitButtonActive
        // receives null.
        val enabled = listOf(
            binding.thirdField.button,
            binding.firstField.button,
            binding.secondField.button,
            binding.headerForm.button,
            binding.tabs.container,
        ).none { it.isEnabled }
        (if (enabled) viewModel.activateSubmit else viewModel.isSubmitButtonActive).value = null
    }

}
