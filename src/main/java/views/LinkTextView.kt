/*
 * Replaces URL spans with clickable spans that pass each link's address to a listener, and redoes
 * this on every setText.
 */
package views

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose links are handed to a listener instead of being opened by the system.
 */
class LinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var onLinkClick: ((String) -> Unit)? = null

    /** Each URL in the text, set before or after this call, reports its address to listener. */
    fun setOnLinkClick(listener: (String) -> Unit) {
        onLinkClick = listener
        // Setting the current text again forces a spannable buffer, so plain text given earlier
        // also gets its links converted.
        setText(text, BufferType.SPANNABLE)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        val spannable = this.text as? Spannable ?: return
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The listener is read at click time, so spans made before setOnLinkClick
                    // still reach it; with no listener set, the click does nothing.
                    onLinkClick?.invoke(span.url)
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without a link movement method, the clickable spans would receive no taps.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
