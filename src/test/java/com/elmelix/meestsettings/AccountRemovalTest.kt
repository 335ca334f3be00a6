package com.elmelix.meestsettings

import account2.RemoveAccountFragment
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.elmelix.meestauth.settle
import com.elmelix.meestsettings.domain.usecase.DeleteUserAccountUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import stubs.backend.StubBackend

/** Account removal: only the confirm dialog's remove button sends the removal, cancel closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountRemovalTest {

    @After
    fun stop() {
        stopKoin()
        StubBackend.stop()
    }

    @Test
    fun removeSendsTheRemovalAndCancelDoesNot() {
        StubBackend.start(443)
        val graph = SettingsTestGraph(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        var removals = 0
        val dialog = RemoveAccountFragment().apply {
            onRemoveAccount = {
                DeleteUserAccountUseCase(graph.repository).execute { onSuccess { removals++ }; onError { throw it } }
            }
        }
        dialog.showNow(activity.supportFragmentManager, null)
        // Taps within half a second of the clock's start are ignored as double taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog.binding.btnCancel.performClick()
        settle { !dialog.isAdded }
        assertEquals(0, removals)

        val again = RemoveAccountFragment().apply { onRemoveAccount = dialog.onRemoveAccount }
        again.showNow(activity.supportFragmentManager, null)
        again.binding.btnRemoveAccount.performClick()
        settle { removals == 1 }
    }
}
