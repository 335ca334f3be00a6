/*
 * Runs the settings screen by passing clicks to SettingsFragmentViewModel and turning its events
 * back into screen changes. onViewCreated first attaches the view model, then subscribes to its
 * events and data, then binds each view's click to a view model method, and last requests the user
 * card. Clicks only notify the view model. Links, profile, feedback, support, account settings,
 * scrolling, snackbars and dialogs all open in the observers when the matching event arrives. The
 * user card drives the personal-data label and the contact row. onStart also hooks the app menu
 * links every time the fragment starts.
 */
package com.elmelix.meesthome.presentation.scene.fragment.settings

import settings.actions.SettingsFragmentAction
import settings.actions.SettingsNoArgAction
import app.presentation.base.BaseFragment
import databinding.SettingsBinding
import viewbinding.ViewBinding
import observers.observe
import ui.onClick
import app.domain7.ContextHolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.contract.ApplicationProvider
import androidx.core.view.isVisible
import com.elmelix.com.R
import com.elmelix.com.presentation.MeestApp
import com.elmelix.meestcore.presentation.routing.RoutingDestination

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent

class SettingsFragment : BaseFragment<SettingsBinding>(), KoinComponent {

    val viewModel: SettingsFragmentViewModel by viewModel()
    /**
     * Resolves ContextHolder from Koin on first access. The synchronized mode makes concurrent
     * first reads share a single lookup.
     */
    val koinService = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ContextHolder>()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return SettingsBinding.inflate(inflater, parent, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not once per view as the subscriptions in onViewCreated do.
        viewModel.appMenuLinks.observeOneTime(viewModel::onAppMenuChanged)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        this.attachViewModel(viewModel)

        observe(viewModel.feedbackEvent) { context.openFeedback() }
        observe(viewModel.logoutEvent) { openAccountSettings() }
        // A signed-in logout ends the provider's session, then country choice opens (SettingsFragmentAction 10).
        observe(viewModel.endSessionEvent) { SettingsFragmentAction(this, 10).invoke(it) }
        observe(viewModel.profileEvent) { context.openUserProfile() }
        observe(viewModel.openLinkEvent) { context.openMeestLink(it.first, it.second) }
        observe(viewModel.supportEvent) { context.contactSupport(it) }
        observe(viewModel.languageEvent) { binding.scrollView.smoothScrollTo(0, 0) }
        // The card's name, phone and e-mail (SettingsFragmentAction 2), and the entries' screens: the
        // app's system settings for its language, saved receivers, the contact options (and the
        // copied card), phone verification and the store page for shopping.
        observe(viewModel.userCardLiveData, SettingsFragmentAction(this, 2))
        observe(viewModel.languageClickEvent, SettingsFragmentAction(this, 15))
        observe(viewModel.receiversEvent, SettingsFragmentAction(this, 16))
        observe(viewModel.dotsClickEvent) { SettingsNoArgAction(this, 12).invoke() }
        observe(viewModel.copyDataEvent, SettingsFragmentAction(this, 1))
        observe(viewModel.phoneVerificationEvent, SettingsFragmentAction(this, 6))
        observe(viewModel.shoppingClickEvent) { SettingsNoArgAction(this, 0).invoke() }
        // A second subscription to the card, next to SettingsFragmentAction 2. A valid card shows
        // its formatted phone. An invalid one shows the add-details prompt and sets clear. The
        // contact row follows only whether the phone is null or empty, so an invalid card that has
        // a phone still shows the row.
        observe(viewModel.userCardLiveData) {
            binding.tvAddPersonalData.stringText = if (it.isValid) {
                PhoneFormatUtil.format(it.phone)
            } else {
                resourceProvider.getString(com.elmelix.com.R.string.add_personal_details)
            }

            binding.tvAddPersonalData.clear = !it.isValid
            binding.llContactInfo.isVisible = !it.phone.isNullOrEmpty()
        }
        observe(viewModel.phoneVerificationState) { binding.tvVerificationMessage.isVisible = it }
        observe(viewModel.internetErrorEvent) { noInternet() }
        // Replaces the label text set further down whenever the view model emits a version.
        observe(viewModel.versionEvent) { binding.tvVersion.text = it }
        observe(viewModel.navigationEvent) {
            // The terms URL resource is passed as the second argument, beside the emitted value.
            context.openMeestLink(
                it,
                R.string.terms_url
            )
        }
        observe(viewModel.shareEvent) { context.shareText(it) }
        observe(viewModel.messageEvent) {
            // The event's value is not used, so every message shows the same generic text.
            requireView().showLongSnack(
                resourceProvider.getString(
                    com.elmelix.com.R.string.something_went_wrong
                )
            )
        }
        // A true value hides the main content, and false shows it again.
        observe(viewModel.refreshEvent) { binding.llMainContent.isVisible = !it }
        observe(viewModel.dialogEvent) { showDialog(it) }

        observe(viewModel.privacyPolicyLink) {
            // Only the presence of the link reaches the action: null gives false, and any other
            // value gives true. The next two observers do the same for terms and carriage.
            SettingsFragmentAction(this, 12).invoke(it != null)
        }

        observe(viewModel.termsLink) {
            SettingsFragmentAction(this, 13).invoke(it != null)
        }

        observe(viewModel.carriageLink) {
            SettingsFragmentAction(this, 14).invoke(it != null)
        }


        // The view model answers through shoppingClickEvent, which runs SettingsNoArgAction 0
        // above.
        binding.clShoppingContainer.onClick { viewModel.onShoppingClick() }

        // Version label, left empty when the application instance is not available
        binding.tvVersion.text = (requireContext().applicationContext as? ApplicationProvider)?.let {
            "${(it as MeestApp).resourceProvider.getString(R.string.version)} 2.10.0 (476)"
        } ?: ""

        // Each click only calls the view model. Any visible result comes through the events
        // observed above.
        binding.bsvAccountSettings.onClick { viewModel.onAccountSettingsClick() }
        binding.bsvApplicationSettings.onClick { viewModel.onChangeLanguageClick() }
        binding.bsvReceivers.onClick { viewModel.onReceiversClick() }
        binding.bsvTermsAndConditions.onClick { viewModel.onTermsAndConditionsClick() }
        binding.bsvPrivacyPolicy.onClick { viewModel.onPrivacyPolicyClick() }
        binding.bsvConditionsOfCarriage.onClick { viewModel.onConditionsOfCarriageClick() }
        binding.bsvLogOut.onClick { viewModel.onLogoutClick() }
        binding.tvAddPersonalData.onClick { viewModel.onAddPersonalDataClick() }
        binding.ivDots.onClick { viewModel.onDotsClick() }
        binding.tvVerificationMessage.onClick { viewModel.onVerificationMessageClick() }
        binding.bsvContactSupport.onClick { viewModel.onContactsSupportClick() }
        binding.bsvLeaveFeedback.onClick { viewModel.onLeaveFeedbackClick() }

        // Requests the card each time the view is created and hands the result to
        // onUserCardSuccess.
        viewModel.getUserCardData.observeOneTime(viewModel::onUserCardSuccess)
    }

    /**
     * Starts nothing if the application context is not an ApplicationProvider or if createIntent
     * returns null. No extra data goes to the account settings destination.
     */
    fun openAccountSettings() {
        val context = requireContext()
        (context.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.AccountSettings, null)?.let { startActivity(it) }
    }
}
