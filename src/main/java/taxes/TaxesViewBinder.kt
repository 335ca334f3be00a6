/*
 * Inflates the taxes content into a TaxesView and returns a binding object that holds its required
 * child views, with variant choosing between two layouts. Each call to invoke inflates and adds
 * the layout again, since no state is kept beyond the constructor values. A required child that
 * cannot be found raises NullPointerException carrying that view's resource name.
 */
package taxes

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ConstraintTwoTextsBinding
import app.binding.ViewTextBinding
import com.elmelix.meestcreateparcel.presentation.customView.taxes.TaxesView
import app.adapters.ViewAction
import views.ViewFinder
import app.ui.util.ViewUtils

internal class TaxesViewBinder(
    private val context: Context,
    private val taxesView: TaxesView,
    private val variant: Int
) : Function0<Any> {

    override fun invoke(): Any {
        when (variant) {
            0 -> {
                // The layout is merged straight into the taxes view
                LayoutInflater.from(context).inflate(2131493146, taxesView)
                // Inflating with a root and no attach flag has already added the views to
                // taxesView, so the lookup searches the taxes view itself.
                val textView = ViewFinder.findChildView(taxesView, 2131297489) as TextView?
                if (textView == null) {
                    val resourceName = taxesView.resources.getResourceName(2131297489)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                return ViewTextBinding(taxesView, textView)
            }
            else -> {
                // Inflated without attaching so that the new root view is returned for the lookups
                // and the cast below, and then added explicitly.
                val view = LayoutInflater.from(context).inflate(2131493147, taxesView, false)
                taxesView.addView(view)
                // Holds the id of the first required child that is missing
                var missingId = 2131296402
                // Each step sets missingId before its lookup, so when any lookup returns null
                // control falls through to the throw with the id that failed. For example, if the
                // first two views are found but the third is not, missingId still holds the third
                // id. Some views here are only checked for presence and are not stored in the
                // binding.
                if (ViewFinder.findChildView(view, 2131296402) != null) {
                    missingId = 2131296403
                    val bgTaxes = ViewFinder.findChildView(view, 2131296403) as FrameLayout?
                    if (bgTaxes != null) {
                        missingId = 2131296786
                        if (ViewFinder.findChildView(view, 2131296786) != null) {
                            missingId = 2131297291
                            if (ViewFinder.findChildView(view, 2131297291) != null) {
                                missingId = 2131297405
                                if (ViewFinder.findChildView(view, 2131297405) != null) {
                                    missingId = 2131297406
                                    if (ViewFinder.findChildView(view, 2131297406) != null) {
                                        missingId = 2131297407
                                        val firstTextView = ViewFinder.findChildView(view, 2131297407) as TextView?
                                        if (firstTextView != null) {
                                            missingId = 2131297408
                                            val secondTextView = ViewFinder.findChildView(view, 2131297408) as TextView?
                                            if (secondTextView != null) {
                                                val binding = ConstraintTwoTextsBinding(
                                                    bgTaxes,
                                                    firstTextView,
                                                    secondTextView,
                                                    view as ConstraintLayout
                                                )
                                                // The click handler is set only after every required
                                                // view has been found, so a failed binding leaves
                                                // the background without one.
                                                ViewUtils.setOnClick(bgTaxes, ViewAction(taxesView, 10))
                                                return binding
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null, and getResourceName turns the
                // stored id into a readable name for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }
}
