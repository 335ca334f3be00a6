/*
 * Checks LocaleManager.applyLanguageCode against the library's shared-preferences locale store and
 * the manager's change stream.
 */
package app.locale

import android.app.Application
import app.domain3.LocalPrefsStore
import dev.b3nedikt.app_locale.AppLocale
import dev.b3nedikt.app_locale.SharedPrefsAppLocaleRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A language change is stored as the app locale and announced only when the language differs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocaleManagerTest {

    @After
    fun forgetTheRepository() {
        // appLocale is global, so it is reset here to keep the repository from leaking into other
        // tests.
        AppLocale.appLocale = null
    }

    @Test
    fun aNewLanguageIsStoredAndAnnouncedOnce() {
        val context = RuntimeEnvironment.getApplication()
        AppLocale.appLocale = SharedPrefsAppLocaleRepository(context)
        val manager = LocaleManager(context, LocalPrefsStore(context))

        assertTrue(manager.applyLanguageCode("pl"))
        // A fresh repository reads the same preferences, which proves the choice was persisted.
        assertEquals("pl", SharedPrefsAppLocaleRepository(context).desiredLocale?.language)
        // Exactly one change is replayed.
        assertEquals("pl", manager.languageChanges.replayCache.single().language)

        // Applying the same code again returns false, and the current locale stays Polish.
        assertFalse(manager.applyLanguageCode("pl"))
        assertEquals("pl", manager.getCurrentLocale().language)
    }
}
