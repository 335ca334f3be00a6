/*
 * A text span that passes its link's url to the optional handler on tap, doing nothing when the
 * handler is null, and draws the text underlined.
 */
package app.ui.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.elmelix.meestcore.domain.model.checkbox.LinkTextPositionModel

class LinkClickableSpan(
    private val onUrlClick: ((String?) -> Unit)?,
    private val linkPosition: LinkTextPositionModel
) : ClickableSpan() {
    private val underline: Boolean = true
    override fun onClick(widget: View) {
        onUrlClick?.invoke(linkPosition.url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underline
    }

}
