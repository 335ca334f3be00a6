/*
 * Extension calls that turn the profile tab's view-model events into screen changes. Every
 * Context? launcher returns at once on a null context. It then builds an intent itself, passes a
 * link to openLink, or asks the application for an intent to a RoutingDestination when the
 * application is an ApplicationProvider, and starts what it gets. The other helpers are shorthands
 * the fragment uses: a one-shot use case run, TextView properties for text and activated state,
 * Koin lookups, a long snackbar, the no-connection screen and phone formatting for display.
 */
package com.elmelix.meesthome.presentation.scene.fragment.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.contract.ApplicationProvider
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meesthome.domain.model.UserCardDataUi
import com.elmelix.meesthome.domain.model.feedback.LeaveFeedbackType
import com.elmelix.meesthome.presentation.scene.activity.leaveFeedback.LeaveFeedbackActivity
import com.google.android.material.snackbar.Snackbar
import android.telephony.PhoneNumberUtils
import java.util.Locale
import links.openLink
import navigation.ActivityNavigator
import settings.actions.SettingsFragmentAction

// What the profile tab (SettingsFragment) does with its view model's events.

// Runs the use case once and hands its result to onResult.
fun <T> BaseUseCase<T>.observeOneTime(onResult: (T) -> Unit) = execute { onSuccess = onResult }

// The feedback form, opened from the profile tab.
fun Context?.openFeedback() {
    this ?: return
    // The type travels as a Serializable enum extra under key1.
    startActivity(Intent(this, LeaveFeedbackActivity::class.java).putExtra("key1", LeaveFeedbackType.SETTINGS))
}

// The user's account (personal data) screen.
fun Context?.openUserProfile() {
    // Nothing starts when the application is not an ApplicationProvider or returns no intent; no
    // extras are passed.
    this ?: return
    (applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.AccountSettings, null)
        ?.let { startActivity(it) }
}

// Opens the link (a terms or policy page) with titleRes as the chooser title; no link, no page.
fun Context?.openMeestLink(link: Any?, titleRes: Int) {
    this ?: return
    // Any non-null value is accepted and turned into the address with toString().
    link ?: return
    openLink(this, link.toString(), getString(titleRes), true)
}

// The contact support screen for the given support type.
fun Context?.contactSupport(type: Any) {
    // type must be Serializable, or the cast throws before any intent is built.
    this ?: return
    (applicationContext as? ApplicationProvider)?.createIntent(
        RoutingDestination.ContactSupportScreen,
        Bundle().apply { putSerializable("key7", type as java.io.Serializable) }
    )?.let { startActivity(it) }
}

// Shares the text through the system share sheet.
fun Context?.shareText(text: String) {
    this ?: return
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    // A null chooser title leaves the system's default heading.
    startActivity(Intent.createChooser(send, null))
}

fun View.showLongSnack(text: String) {
    Snackbar.make(this, text, Snackbar.LENGTH_LONG).show()
}

// A card with a name, phone or address.
val UserCardDataUi.isValid: Boolean get() = !isEmpty

// The text of the add-personal-data label.
var TextView.stringText: String
    get() = text.toString()
    set(value) {
        text = value
    }

// Marks the label as the add-personal-data prompt (activated) or as the user's data.
var TextView.clear: Boolean
    get() = isActivated
    set(value) {
        isActivated = value
    }

/**
 * Looked up from Koin on every read rather than stored in the fragment.
 */
val SettingsFragment.resourceProvider: ResourceProvider get() = getKoin().get()

fun SettingsFragment.noInternet() = ActivityNavigator.showNoConnection(requireActivity())

// The logout confirmation (SettingsFragmentAction kind 5).
fun SettingsFragment.showDialog(dialog: Any?) = SettingsFragmentAction(this, 5).invoke(dialog)

/**
 * Example: with a US locale, 2125551234 comes back as (212) 555-1234; when formatNumber gives
 * null, the input is returned unchanged.
 */
object PhoneFormatUtil {
    // The phone formatted for display (with its country's grouping); text that is not a phone
    // number stays as it is.
    fun format(phone: String): String =
        PhoneNumberUtils.formatNumber(phone, Locale.getDefault().country) ?: phone
}

// the app's resource provider (its Koin single)
val com.elmelix.com.presentation.MeestApp.resourceProvider: ResourceProvider get() = getKoin().get()
