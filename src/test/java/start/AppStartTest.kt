/*
 * Follows the launch chain one activity at a time. Each pass builds the activity named by the
 * current intent and waits up to five seconds for it to start another. It prints the activity and
 * continues with the next intent. The last activity built must be country choice.
 */
package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elmelix.meestauth.presentation.scene.countries.ChooseCountryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The program's start (README): the manifest's application and launcher activity under Robolectric, against the
 * stand-in backend, printing each screen reached (activity and visible texts). With no session stored it ends on
 * country choice.
 */
class AppStartTest : AppTest() {

    @Test
    fun startsFromTheLauncherAndEndsOnCountryChoice() {
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen: Activity
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            screen = Robolectric.buildActivity(type, intent).setup().get()
            val current = screen
            var next: android.content.Intent? = null
            // settle throws once its 5 s timeout passes; runCatching turns that into next staying
            // null, which ends the loop.
            runCatching { settle(5_000) { next = nextStarted(current); next != null } }
            println("screen: ${type.name} ${texts(screen.window.decorView)}")
            intent = next ?: break
        }
        assertEquals(ChooseCountryActivity::class.java, screen.javaClass)
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view adds nothing, not even from its children; the texts come out in
        // depth-first order.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
