/*
 * Colors a TextView by resolving both color resource ids through its context; an unknown id throws
 * Resources.NotFoundException.
 */
package extensions

import android.widget.TextView
import androidx.core.content.ContextCompat

/** Styles a warning text: backgroundColor behind it and textColor for its text (color resources). */
fun TextView.setOrGone(backgroundColor: Int, textColor: Int) {
    setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
    setTextColor(ContextCompat.getColor(context, textColor))
}
