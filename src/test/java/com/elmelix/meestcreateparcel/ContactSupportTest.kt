/*
 * Drives the contact-support screen and the wizard's support entry under Robolectric: each test
 * either seeds the country JSON into preferences and opens the screen, or walks into the wizard
 * from home, then taps views and checks the intent started next or the dialog shown. The link
 * tests commit the JSON before opening the activity so it is already stored when the screen
 * starts, then wait on the view model's link state before reading views. The wizard test uses the
 * helpers in CreatedDraft.kt and also checks that confirming the cancel removes the stored draft.
 */
package com.elmelix.meestcreateparcel

import android.content.Intent
import android.os.Looper
import android.view.View
import app.domain3.PrefsProvider
import android.app.AlertDialog
import android.content.DialogInterface
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.ContactSupportActivity
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle
import start.tap

/** Contact support: the chosen country's channels show, and a tap opens the channel's link; the wizard's support icon opens it (and its Back cancels the order). */
class ContactSupportTest : AppTest() {

    /**
     * Phone and e-mail are the only channels given, so the phone row must be visible, the Viber
     * row gone, and the tap must yield a view intent carrying the tel: link exactly.
     */
    @Test
    fun thePhoneLinkOfTheCountryOpens() {
        // Poland's support channels, as the country list gives them: a phone and an e-mail.
        PrefsProvider.provide(app).edit().putString("key4", """{"countryCode":"PL","supportLinks":[
            {"type":"phone","url":"tel:+48000000000"},{"type":"email","url":"mailto:support-pl@parcels.example"}]}""").commit()
        val screen = open<ContactSupportActivity>()
        // The views are read only after the view model's link state is non-null, and the main
        // looper is then idled so the UI updates posted from that state reach the binding.
        settle { screen.viewModel.linksState.value != null }
        shadowOf(Looper.getMainLooper()).idle()
        val binding = screen.binding

        assertEquals(View.VISIBLE, binding.tvContactSupport.visibility)
        assertEquals(View.GONE, binding.tvViberSupport.visibility)
        binding.tvContactSupport.tap()
        // The `!!` fails the test if tapping started nothing.
        val opened = nextStarted(screen)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("tel:+48000000000", opened.dataString)
    }

    /** A channel whose app the device lacks is tapped: nothing opens and the screen stays. */
    @Test
    fun aLinkWithNoAppToOpenItLeavesTheScreenOpen() {
        PrefsProvider.provide(app).edit().putString("key4", """{"countryCode":"PL","supportLinks":[
            {"type":"telegram","url":"tg://resolve?domain=support_pl"}]}""").commit()
        val screen = open<ContactSupportActivity>()
        settle { screen.viewModel.linksState.value != null }
        shadowOf(Looper.getMainLooper()).idle()
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no activity resolves, so the tg: link behaves as on a device without that app.
        shadowOf(app).checkActivities(true)

        screen.binding.tvTelegramSupport.tap()
        // Nothing is recorded as started and the activity is not finishing: the failed launch must
        // not close the screen.
        assertNull(nextStarted(screen))
        assertEquals(false, screen.isFinishing)
    }

    /**
     * From home's create button: the wizard's support icon opens contact support; on the options step its bar's Back
     * asks before cancelling the order, and confirming ends the order (the draft goes) and leaves the wizard for home.
     */
    @Test
    fun theWizardsSupportIconOpensSupportAndItsBackCancelsTheOrder() {
        val wizard = wizardFromHome()
        wizard.findViewById<View>(R.id.ivSupport).tap()
        val opened = nextStarted(wizard)!!
        assertEquals(ContactSupportActivity::class.java.name, opened.component?.className)
        // The extra under "key7" must carry SupportType.SUPPORT for the support entry of the
        // wizard.
        assertEquals(SupportType.SUPPORT, opened.getSerializableExtra("key7"))

        // Filling the route stores a draft; the assertNotNull proves there is something for the
        // cancel to remove, which the last assertion relies on.
        wizard.fillRoute("Poland", "00-590", "Ukraine", "01001")
        assertNotNull(parcelPrefs.loadParcel())
        // idle() lets the half-second click guard from the earlier tap pass, or the Back tap could
        // be ignored.
        idle()
        wizard.binding.contentBlock.btnBack.tap()
        // The confirmation is the latest dialog Robolectric saw; the cast fails if it is not an
        // AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        idle()
        assertEquals(app.getString(R.string.cancel_order_description), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // Only after the wizard is finishing are the home intent and the cleared draft checked.
        settle { wizard.isFinishing }
        assertEquals(HomeActivity::class.java.name, nextStarted(wizard)!!.component?.className)
        assertNull(parcelPrefs.loadParcel())
    }
}
