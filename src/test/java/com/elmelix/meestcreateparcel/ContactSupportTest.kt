package com.elmelix.meestcreateparcel

import android.content.Intent
import android.os.Looper
import android.view.View
import app.domain3.PrefsProvider
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.ContactSupportActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel.CreateParcelActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.AppTest
import start.settle
import start.tap

/** Contact support: the chosen country's channels show, and a tap opens the channel's link; the wizard's support icon opens it. */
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
        binding.tvContactSupport.tap()
        val opened = nextStarted(screen)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("tel:+48000000000", opened.dataString)
    }

    /** The wizard's support icon opens contact support. */
    @Test
    fun theWizardsSupportIconOpensSupport() {
        signIn()
        val wizard = open<CreateParcelActivity>()
        wizard.findViewById<View>(R.id.ivSupport).tap()
        val opened = nextStarted(wizard)!!
        assertEquals(ContactSupportActivity::class.java.name, opened.component?.className)
        assertEquals(SupportType.SUPPORT, opened.getSerializableExtra("key7"))
    }
}
