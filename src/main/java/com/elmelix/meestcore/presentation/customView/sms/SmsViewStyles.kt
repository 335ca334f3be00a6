/*
 * Builds the look of the SMS code entry view from app dimension and color resources, and caches
 * the result in this object. The first call reads the resources and creates the Style, and every
 * later call returns that same instance.
 */
package com.elmelix.meestcore.presentation.customView.sms

import android.content.Context
import androidx.core.content.ContextCompat
import com.elmelix.meestcore.R

internal object SmsViewStyles {

    // Built once on first request and reused afterwards
    private var style: SmsConfirmationView.Style? = null

    /**
     * Resources are read only through the context of the first call. Contexts passed on later
     * calls are ignored.
     */
    fun getStyle(context: Context): SmsConfirmationView.Style {
        if (style == null) {
            style = context.run {
                val resources = context.resources
                // There are four code cells. Width and height both come from codeWidth, so each
                // cell is square. Corner radius and shadow are read as float dimensions, while the
                // other sizes are whole pixels.
                SmsConfirmationView.Style(
                    codesLength = 4,
                    margin = resources.getDimensionPixelSize(R.dimen.codeMargin),
                    symbolStyle = SymbolView.Style(
                        showCursor = false,
                        width = resources.getDimensionPixelSize(R.dimen.codeWidth),
                        height = resources.getDimensionPixelSize(R.dimen.codeWidth),
                        backgroundColor = ContextCompat.getColor(
                            context,
                            R.color.white
                        ),
                        borderColor = ContextCompat.getColor(
                            context,
                            R.color.cornflowerBlue
                        ),
                        borderColorActive = ContextCompat.getColor(
                            context,
                            R.color.azure
                        ),
                        borderWidth = resources.getDimensionPixelSize(R.dimen.codeBorderWidth),
                        borderCornerRadius = resources.getDimension(R.dimen.codeBorderRadius),
                        textColor = ContextCompat.getColor(
                            context,
                            R.color.darkBlue21
                        ),
                        textSize = resources.getDimensionPixelSize(R.dimen.symbolSize),
                        shadow = resources.getDimension(R.dimen.codeShadow)
                    )
                )
            }
        }
        // The branch above has assigned style if it was empty, so it cannot be null here.
        return style!!
    }
}
