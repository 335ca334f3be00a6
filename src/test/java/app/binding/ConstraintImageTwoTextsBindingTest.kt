/*
 * Inflates the layout through the binding class under Robolectric and checks its kind, its root
 * and its view ids.
 */
package app.binding

import android.app.Application
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The resource wiring: a binding class inflates its layout and finds its views by literal ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConstraintImageTwoTextsBindingTest {

    @Test
    fun bindsTheLayoutByItsLiteralIds() {
        // The inflater comes from the Robolectric application context.
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

        val binding = ConstraintImageTwoTextsBinding.inflateFirst(inflater)

        assertEquals(2, binding.kind)
        // root must return the stored rootView object itself.
        assertSame(binding.rootView, binding.root)
        // These literal ids are generated resource values, so the test fails when adding or
        // removing resources renumbers them.
        assertEquals(2131297474, binding.firstText.id)
        assertEquals(2131297475, binding.secondText.id)
        assertEquals(2131296738, binding.imageView.id)
    }
}
