/*
 * Runs ClockProvider for a password, feeds its rules to a PassTooltip, and compares each rule
 * row's text color with the success and error colors.
 */
package app.passwordrule

import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.elmelix.meestcore.R
import com.elmelix.meestcore.domain.model.securitySettings.TooltipDataModel
import com.elmelix.meestcore.presentation.customView.passwordTooltip.PassTooltip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each password rule shown in the tooltip turns green when met and red when not (alternative style). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClockProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val ok = context.getColor(R.color.success_4)
    private val wrong = context.getColor(R.color.error_4)

    private fun rules(password: String): TooltipDataModel {
        var model: TooltipDataModel? = null
        // The loop idles the main looper every 5 ms until onSuccess sets model or 10 s pass;
        // model!! then throws if nothing arrived.
        ClockProvider().apply { this.password = password; useAltStyle = true }.execute { onSuccess = { model = it } }
        val deadline = System.currentTimeMillis() + 10_000
        while (model == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return model!!
    }

    private fun shown(password: String): List<Int> {
        val tooltip = PassTooltip(context).apply { setData(rules(password)) }
        // The rows are read in this order: length, digit, upper case, letter, special character.
        return listOf(R.id.tvLenghtText, R.id.tvNumberText, R.id.tvUpperCaseText, R.id.tvLetterText, R.id.tvCharacterText)
            .map { tooltip.findViewById<TextView>(it).currentTextColor }
    }

    @Test
    fun eachRuleIsShownByWhetherThePasswordMeetsIt() {
        // Abcdefgh has eight characters and both upper and lower case, but no digit or special
        // character.
        assertEquals(listOf(ok, wrong, ok, ok, wrong), shown("Abcdefgh"))
        // All upper case fails the letter row, so that row needs a lower-case letter.
        assertEquals(listOf(ok, ok, ok, wrong, ok), shown("ABCDEFG1!"))
        // Five characters fail the length rule, so the minimum length lies between six and eight.
        assertEquals(listOf(wrong, ok, wrong, ok, ok), shown("abc1?"))
    }
}
