/*
 * Reaches the wizard's content step from the receiver step, checks the taxes text it shows, and
 * then follows that text's only link. texts gathers the text of every TextView under a view, depth
 * first, so views can be checked for shown text without knowing their layout. The link is clicked
 * through its ClickableSpan. The intent the wizard started is checked and replayed into a built
 * TaxesActivity, whose container must list the destination's customs heading.
 */
package com.elmelix.meestcreateparcel

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.activity.taxes.TaxesActivity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.AppTest
import start.settle

/** Taxes: the content step, reached from the receiver step, shows its own step rules (the taxes text, the non-compensated items link); the taxes link opens the destination's customs rules. */
class TaxesTest : AppTest() {

    /**
     * TextViews give their text, groups recurse into their children, and other views give nothing,
     * so a Button, being a TextView, counts too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    @Test
    fun theContentStepShowsTheTaxesOfItsStep() {
        val receiver = openPointStepWithAPoint()
        receiver.sendReceiver()
        val wizard = receiver.requireActivity()
        val step = wizard.supportFragmentManager.findFragmentByTag(NavigationStep.PARCEL_CONTENT.apiName) as MisaNorFragment
        // The step must be resumed and taxesView must show some non-empty text before the link is
        // read.
        settle { step.isResumed && texts(step.binding.taxesView).any { it.isNotEmpty() } }
        val text = step.binding.taxesView.findViewById<TextView>(R.id.tvTaxesLink)
        assertEquals("Customs duties may apply at the destination. See the customs rules", text.text.toString())
        settle { step.binding.pcpInsurance.binding.tvNonCompensatedItems.isShown }

        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single().onClick(text)
        val opened = nextStarted(wizard)!!
        assertEquals(TaxesActivity::class.java.name, opened.component?.className)
        // TaxesActivity is built and set up from the very intent the wizard started.
        val taxes = Robolectric.buildActivity(TaxesActivity::class.java, opened).setup().get()
        settle { texts(taxes.binding.container).isNotEmpty() }
        assertTrue(texts(taxes.binding.container).toString(), "Customs in Ukraine" in texts(taxes.binding.container))
    }
}
