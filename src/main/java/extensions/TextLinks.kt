/*
 * Changes only highlightColor, leaving the text's spans and movement method as they are.
 */
package extensions

import android.graphics.Color
import android.widget.TextView

/** Keeps taps on the text's link spans from leaving a highlight behind. */
fun TextView.setTextLinks() {
    highlightColor = Color.TRANSPARENT
}
