package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import com.elmelix.meestauth.settle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/**
 * The program's start (README): the manifest's application and launcher activity under Robolectric, against the
 * stand-in backend, printing each screen reached (activity and visible texts). With no session stored it ends on
 * country choice.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** MeestApp starts Koin; the next test's application starts its own. */
    @After
    fun stopApp() = stopKoin()

    @Test
    fun startsFromTheLauncherAndEndsOnCountryChoice() {
        StubBackend.start(443)
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen: Activity
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            screen = Robolectric.buildActivity(type, intent).setup().get()
            val current = screen
            var next: android.content.Intent? = null
            runCatching { settle(5_000) { next = shadowOf(current).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null } }
            println("screen: ${type.name} ${texts(screen.window.decorView)}")
            intent = next ?: break
        }
        assertEquals(ChooseCountryActivity::class.java, screen.javaClass)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
