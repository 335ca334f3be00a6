/*
 * Base class and top-level helpers for the app tests. Before each test it marks the network online
 * and starts StubBackend; after it, it stops Koin and the backend so no state carries over. The
 * helpers move the app by hand. settle runs the main looper until a condition holds, await does so
 * for a view-model result and fails with the error shown instead, and tap clicks a view only when
 * a user could see and reach it.
 */
package start

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.presentation.base.BaseViewModel
import app.domain3.LocalPrefsStore
import com.elmelix.com.presentation.MeestApp
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import stubs.backend.StubBackend
import java.time.Duration

/**
 * A job as the program joins it: the manifest's application, MeestApp, with its Koin graph, against a fresh
 * stand-in backend. Objects come from the app's Koin ([get]) and screens open as activities.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest : KoinComponent {
    val app: MeestApp get() = RuntimeEnvironment.getApplication() as MeestApp

    /** The device is online (Robolectric's network has no validated internet of its own) and the backend is up. */
    @Before
    fun startBackend() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Attaches the capabilities to the currently active network, so the app sees it as
        // validated internet over Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        StubBackend.start(443)
        // A device's clock is long past the app's half-second click guards; the test's starts near zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    @After
    fun stopApp() {
        // Koin's context is global to the JVM while Robolectric gives each test a new application;
        // stopping it lets the next test's application start its graph again.
        stopKoin()
        StubBackend.stop()
    }

    /** Signed in as sign-in leaves it: an access token stored (the stand-in serves any token as its one user). */
    fun signIn() = get<LocalPrefsStore>().saveAccessToken("token")

    /** Opens an activity of type [A], created, started and resumed. */
    inline fun <reified A : Activity> open(intent: Intent = Intent(app, A::class.java)): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    /** The intent of the last activity that the app or [from] started, or null. */
    fun nextStarted(from: Activity? = null): Intent? =
        from?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(app).nextStartedActivity
}

/**
 * Runs the main looper, moving its clock on, until [done] holds: background work and the delays of
 * the screens complete in between.
 */
fun settle(timeoutMs: Long = 20_000, done: () -> Boolean) {
    // The deadline is wall-clock, but each round moves the looper's clock 100 ms and sleeps only
    // 10 ms, so the 20 s default can cover up to about 200 s of the app's own delays.
    val end = System.currentTimeMillis() + timeoutMs
    val looper = shadowOf(Looper.getMainLooper())
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        looper.idleFor(Duration.ofMillis(100))
        // The real pause lets background threads finish and post their results to the main looper.
        Thread.sleep(10)
    }
}

/**
 * Runs the main looper until [event] holds a value; fails with the message the screen shows when
 * the view model reports an error instead.
 */
fun <T> BaseViewModel.await(event: LiveData<T>): T {
    settle { event.value != null || toastMessage.value != null || toastMessageRes.value != null }
    // A result wins over an error; with only an error, the failure reads "no result; error shown:
    // " followed by the message.
    return checkNotNull(event.value) { "no result; error shown: ${toastMessage.value ?: toastMessageRes.value}" }
}

/**
 * Taps the view as a finger can: only while it is shown, enabled and on the screen with a word or an image that
 * tells the user what it does.
 */
fun View.tap() {
    val name = if (id != View.NO_ID) resources.getResourceEntryName(id) else javaClass.simpleName
    check(isShown && isEnabled) { "$name is hidden or disabled" }
    // A view with zero width or height is collapsed or not laid out, so a finger could not reach
    // it.
    check(width > 0 && height > 0 && showsWordOrImage()) { "$name shows no word or image" }
    performClick()
}

/** Whether the view, or one of its shown children, shows a word or an image. */
fun View.showsWordOrImage(): Boolean = isShown && when (this) {
    is CompoundButton -> text.isNotBlank() || buttonDrawable != null
    is TextView -> text.isNotBlank() || compoundDrawables.any { it != null }
    is ImageView -> drawable != null
    is ViewGroup -> (0 until childCount).any { getChildAt(it).showsWordOrImage() }
    else -> background != null
}
