/*
 * A vertical LinearLayout holding a settable callback that takes a String for link clicks; nothing
 * in this class invokes that callback itself.
 */
package com.elmelix.meestcreateparcel.presentation.customView.summary.confirmCheckboxes

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

internal class SummaryConfirmCheckboxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var onLinkClickListener: ((String) -> Unit)? = null

    init {
        // The orientation is set only at run time and is left unset in the layout editor preview.
        if (!isInEditMode) {
            orientation = VERTICAL
        }
    }
}
