/*
 * A clickable span that draws in the given color with an underline. On tap, it passes a link to
 * the owning view's onLinkClick callback.
 */
package price

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup

import app.summary.SummaryCheckboxView

import com.elmelix.meestcore.domain.model.checkbox.LinkTextPositionModel
import com.elmelix.meestcore.presentation.customView.checkbox.BaseCheckboxView
import com.elmelix.meestcreateparcel.data.local.model.PriceEntity
import com.elmelix.meestcreateparcel.presentation.customView.price.ParcelPriceView

class TaxesInfoSpan(val viewGroup: ViewGroup, val data: Any, val color: Int, val type: Int) : ClickableSpan(){
    override fun onClick(widget: View) {
        // type picks the owner and data pair. 0 expects ParcelPriceView with PriceEntity. 1
        // expects BaseCheckboxView, and any other value expects SummaryCheckboxView, both with
        // LinkTextPositionModel. A mismatch throws ClassCastException, and a null callback makes
        // the tap do nothing.
        when (type) {
            0 -> (viewGroup as ParcelPriceView).onLinkClick?.invoke((data as PriceEntity).link)
            1 -> (viewGroup as BaseCheckboxView).onLinkClick?.invoke((data as LinkTextPositionModel).url)
            else -> (viewGroup as SummaryCheckboxView).onLinkClick?.invoke(((data as LinkTextPositionModel).url))
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = true
    }
}
