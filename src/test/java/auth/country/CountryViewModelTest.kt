/*
 * Checks how the country view model picks its language code. The device's default locale list is
 * set, a view model is taken from Koin, the test waits until its country list loads, and then the
 * code is compared. The default list is saved when the test class is built and restored after each
 * test, so later tests see the device's own languages.
 */
package auth.country

import android.os.LocaleList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import start.AppTest
import start.settle
import java.util.Locale

/** The sign-in language: the device language when the looked-up country offers it, else English. */
class CountryViewModelTest : AppTest() {

    private val deviceLocales = LocaleList.getDefault()

    @After
    fun restoreLocales() = LocaleList.setDefault(deviceLocales)

    @Test
    fun theDeviceLanguageIsTakenWhenTheCountryOffersItElseEnglish() {
        // The geo lookup answers Poland, which offers pl, en and uk.
        LocaleList.setDefault(LocaleList(Locale("pl")))
        val offered = get<CountryViewModel>()
        settle { offered.countryList.isNotEmpty() }
        assertEquals("pl", offered.languageCode)

        LocaleList.setDefault(LocaleList(Locale("it")))
        // A second instance is taken after the default changes, and the check below expects its
        // code to follow the new Italian default.
        val notOffered = get<CountryViewModel>()
        settle { notOffered.countryList.isNotEmpty() }
        assertEquals("en", notOffered.languageCode)
    }
}
