package com.elmelix.meestcreateparcel

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import app.domain3.PrefsProvider
import app.support2.ContactSupportViewModel
import com.elmelix.meestcreateparcel.domain.usecase.support.GetSupportLinksByCountryUseCase
import com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.ContactSupportActivity
import contactsupport.ContactSupportTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Contact support: the chosen country's channels show, and a tap opens the channel's link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactSupportTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun thePhoneLinkOfTheCountryOpens() {
        val context = RuntimeEnvironment.getApplication()
        // Poland's support channels, as the country list gives them: a phone and an e-mail.
        PrefsProvider.provide(context).edit().putString("key4", """{"countryCode":"PL","supportLinks":[
            {"type":"phone","url":"tel:+48000000000"},{"type":"email","url":"mailto:support-pl@parcels.example"}]}""").commit()
        val graph = DeliveryTestGraph(context).also { it.auth.startKoin() }
        loadKoinModules(module {
            factory { ContactSupportViewModel(GetSupportLinksByCountryUseCase(graph.repository), ContactSupportTracker(graph.auth.prefs, graph.auth.analytics)) }
        })
        val screen = Robolectric.buildActivity(ContactSupportActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val binding = screen.binding

        assertEquals(View.VISIBLE, binding.tvContactSupport.visibility)
        assertEquals(View.GONE, binding.tvViberSupport.visibility)
        binding.tvContactSupport.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("tel:+48000000000", opened.dataString)
    }
}
