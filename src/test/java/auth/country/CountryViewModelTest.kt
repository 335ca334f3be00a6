package auth.country

import android.os.LocaleList
import com.elmelix.meestauth.AuthTestGraph
import com.elmelix.meestauth.RoutingApp
import com.elmelix.meestauth.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import java.util.Locale

/** The sign-in language: the device language when the looked-up country offers it, else English. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RoutingApp::class)
class CountryViewModelTest {

    private val deviceLocales = LocaleList.getDefault()

    @After
    fun tearDown() {
        LocaleList.setDefault(deviceLocales)
        StubBackend.stop()
    }

    @Test
    fun theDeviceLanguageIsTakenWhenTheCountryOffersItElseEnglish() {
        // The geo lookup answers Poland, which offers pl, en and uk.
        StubBackend.start(443)
        val graph = AuthTestGraph(RuntimeEnvironment.getApplication())

        LocaleList.setDefault(LocaleList(Locale("pl")))
        val offered = graph.countryViewModel()
        settle { offered.countryList.isNotEmpty() }
        assertEquals("pl", offered.languageCode)

        LocaleList.setDefault(LocaleList(Locale("it")))
        val notOffered = graph.countryViewModel()
        settle { notOffered.countryList.isNotEmpty() }
        assertEquals("en", notOffered.languageCode)
    }
}
