package com.elmelix.meestcreateparcel

import android.content.Intent
import android.os.Looper
import android.view.View
import app.domain3.PrefsProvider
import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.ContactSupportActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle

/** Contact support: the chosen country's channels show, and a tap opens the channel's link. */
class ContactSupportTest : AppTest() {

    @Test
    fun thePhoneLinkOfTheCountryOpens() {
        // Poland's support channels, as the country list gives them: a phone and an e-mail.
        PrefsProvider.provide(app).edit().putString("key4", """{"countryCode":"PL","supportLinks":[
            {"type":"phone","url":"tel:+48000000000"},{"type":"email","url":"mailto:support-pl@parcels.example"}]}""").commit()
        val screen = open<ContactSupportActivity>()
        settle { screen.viewModel.linksState.value != null }
        shadowOf(Looper.getMainLooper()).idle()
        val binding = screen.binding

        assertEquals(View.VISIBLE, binding.tvContactSupport.visibility)
        assertEquals(View.GONE, binding.tvViberSupport.visibility)
        binding.tvContactSupport.performClick()
        val opened = nextStarted(screen)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("tel:+48000000000", opened.dataString)
    }
}
