/*
 * Performs the settings screen's UI work for a SettingsFragment, chosen by caseId, so one class
 * serves as many single-argument callbacks. Cases bind user card and avatar data into
 * FragmentSettingsBinding, toggle legal-document rows, copy text, open links, and start screens
 * from intents that the application context builds when it is an ApplicationProvider. Case 10
 * sends an end-session request through AuthService with the country-selection intent passed along.
 * Case 5 opens the logout confirmation, whose positive button starts the chain in
 * SettingsNoArgAction. Cases that call requireContext or requireActivity throw when the fragment
 * is not attached.
 */
package settings.actions

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.view.isVisible
import auth.AuthState
import auth.LogoutRequest
import authorization.AuthService
import net.openid.appauth.Preconditions
import app.contract.ApplicationProvider
import links.openLink
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meesthome.domain.model.UserCardDataUi
import com.elmelix.meesthome.domain.model.feedback.LeaveFeedbackType
import com.elmelix.meesthome.presentation.scene.activity.leaveFeedback.LeaveFeedbackActivity
import com.elmelix.meesthome.presentation.scene.activity.receivers.ReceiversActivity
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragment
import databinding.FragmentSettingsBinding
import dev.b3nedikt.reword.Reword
import dialogs.DialogHelper
import navigation.ActivityNavigator
import app.ui.util.ViewUtils

class SettingsFragmentAction(
    private val fragment: SettingsFragment,
    private val caseId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> fragment.openAccountSettings()
            1 -> {
                // The !! throws NullPointerException when a null message arrives, so callers must
                // pass text.
                val message = p1 as String?
                ActivityNavigator.copyToClipboard(fragment.requireActivity(), message!!)
            }
            2 -> {
                // Views here are only shown, never hidden. An empty phone or email, or a name that
                // trims to empty such as "  ", leaves the matching view as it was, and
                // tvAddPersonalData is hidden only once a name is present.
                val data = (p1 as UserCardDataUi?)!!
                (fragment.binding!! as FragmentSettingsBinding)
                    .apply {
                        val shoppingContainer = clShoppingContainer
                        fragment.requireContext().applicationContext as? ApplicationProvider
                        shoppingContainer.isVisible = data.shouldShowShoppingRedirect
                        if (data.fullName.trim().isNotEmpty()) {
                            tvUserName.apply {
                                text = data.fullName
                                ViewUtils.show(this)
                            }
                            ViewUtils.hide(tvAddPersonalData)
                        }
                        if (data.phone.isNotEmpty()) {
                            tvUserPhone.apply {
                                text = data.phone
                                ViewUtils.show(this)
                            }
                        }
                        if (data.email.isNotEmpty()) {
                            tvUserEmail.apply {
                                text = data.email
                                ViewUtils.show(this)
                            }
                        }
                    }
            }
            3 -> {
                val link = p1 as String
                openLink(fragment.requireContext(), link.toString(), fragment.getString(2131886496), true)
            }
            4 -> {
                val avatarLetters = p1 as String
                // An empty string changes nothing, so the image avatar stays as it is; otherwise
                // the letters replace it and the container gets a new background.
                if (avatarLetters.isNotEmpty()) {
                    (fragment.binding!! as FragmentSettingsBinding)
                        .apply {
                            clUserAvatar.setBackgroundResource(2131165382)
                            tvUserAvatar.apply {
                                text = avatarLetters
                                ViewUtils.show(this)
                            }
                            ViewUtils.hide(ivUserAvatar)
                        }
                }
            }
            // The positive click runs SettingsNoArgAction with id 15, which has no case of its own
            // and falls to that class's else branch: it shows loading and fetches user data.
            5 -> {
                // Confirmation dialog whose positive action runs the logout flow
                DialogHelper.showDialog(
                    fragment.requireContext(),
                    fragment.getString(2131886884),
                    fragment.getString(2131886883),
                    fragment.getString(2131886661),
                    fragment.getString(2131886235),
                    onPositiveClick = SettingsNoArgAction(fragment, 15)
                )
            }
            6 -> {
                val routeIntent = (fragment.requireContext().applicationContext as? ApplicationProvider)?.createIntent(
                    RoutingDestination.PhoneEmailVerification,
                    null
                )
                // The intent is null when the application context is not an ApplicationProvider or
                // createIntent returns null; then nothing starts.
                if (routeIntent != null)
                    fragment.startActivity(routeIntent)
            }
            7 -> {
                // fragment.view is null before the view is created or after it is destroyed, so
                // rewording is skipped then; the root view covers the whole window, not just this
                // fragment.
                val view = fragment.view
                if (view != null) {
                    val rootView = view.rootView
                    if (rootView != null) {
                        Reword.reword(rootView)
                    }
                }
            }
            8 -> {
                val type = p1 as SupportType
                // The support type travels as a Serializable extra under "key7", so the receiving
                // screen has to read the same key.
                val routeIntent = (fragment.requireContext().applicationContext as? ApplicationProvider)?.createIntent(
                    RoutingDestination.ContactSupportScreen,
                    Bundle().apply { putSerializable("key7", type) }
                )
                if (routeIntent != null)
                    fragment.startActivity(routeIntent)
            }
            9 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        LeaveFeedbackActivity::class.java
                    ).apply { putExtra("key1", LeaveFeedbackType.SETTINGS) }
                )
            }
            10 -> {
                // The AuthState is required; a null value throws here before any request is built.
                val authState = (p1 as AuthState?)!!
                val authService = AuthService(fragment.koinService.value.context)
                val routeIntent = (fragment.requireContext().applicationContext as? ApplicationProvider)?.createIntent(
                    RoutingDestination.SelectCountry,
                    null
                )
                // Without a SelectCountry intent no logout request is sent, yet hideLoading below
                // still runs.
                if (routeIntent != null) {
                    val currentConfiguration = authState.configuration()
                    // A logout request is only sent when the service has an end-session endpoint
                    if (currentConfiguration != null && currentConfiguration.endSessionEndpoint != null) {
                        val configuration = authState.configuration()!!
                        val additionalParams = HashMap<String, String>()
                        Preconditions.checkNotNull(configuration, "configuration cannot be null")
                        // A null state is allowed and passed on as is, but a non-null empty state
                        // makes Preconditions.checkNotEmpty throw; the id token below follows the
                        // same rule.
                        val state = ActivityNavigator.generateState()
                        if (state != null) {
                            Preconditions.checkNotEmpty(state, "state must not be empty")
                        }
                        val idTokenHint = authState.idToken()
                        if (idTokenHint != null) {
                            Preconditions.checkNotEmpty(idTokenHint, "idTokenHint must not be empty")
                        }
                        // The request carries the configuration, the optional id token hint, a
                        // fixed custom-scheme redirect URI, the state, a null argument and an
                        // empty map of extra parameters.
                        val logoutRequest = LogoutRequest(
                            configuration,
                            idTokenHint,
                            Uri.parse("c2c-android:/oauth2/logout"),
                            state,
                            null,
                            additionalParams
                        )
                        // The SelectCountry intent is wrapped in a PendingIntent with request code
                        // 200 and passed with the request, along with a null third argument and a
                        // custom tabs intent from the service's own builder.
                        authService.performEndSessionRequest(
                            logoutRequest,
                            PendingIntent.getActivity(fragment.requireContext(), 200, routeIntent, 33554432),
                            null,
                            authService.createCustomTabsIntentBuilder().build()
                        )
                    }
                }
                // Reached on every path through this case that does not throw, including when no
                // request was sent.
                fragment.viewModel.hideLoading()
            }
            11 -> {
                (fragment.requireContext().applicationContext as? ApplicationProvider)
                    ?.createIntent(
                        RoutingDestination.SelectCountry,
                        null
                    )
                    ?.apply {
                        // NEW_TASK with CLEAR_TASK drops the existing task and makes country
                        // selection its new root, so Back no longer returns to settings.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    ?.let {
                        fragment.requireContext().startActivity(it)
                    }
            }
            12 -> {
                // Cases 12 to 14 each show or hide one legal-document row from a Boolean; a null
                // binding throws through the !!.
                val visible = p1 as Boolean
                (fragment.binding!! as FragmentSettingsBinding).bsvPrivacyPolicy.isVisible = visible
            }
            13 -> {
                val visible = p1 as Boolean
                (fragment.binding!! as FragmentSettingsBinding).bsvTermsAndConditions.isVisible = visible
            }
            14 -> {
                val visible = p1 as Boolean
                (fragment.binding!! as FragmentSettingsBinding).bsvConditionsOfCarriage.isVisible = visible
            }
            15 -> {
                fragment.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The app details screen opens for the package URI built by formatting a
                        // string resource with this app's package name.
                        data = Uri.parse(
                            fragment.getString(2131886909,
                                fragment.requireContext().packageName))
                    }
                )
            }
            else -> fragment.startActivity(Intent(fragment.requireContext(), ReceiversActivity::class.java))
        }
    }
}
