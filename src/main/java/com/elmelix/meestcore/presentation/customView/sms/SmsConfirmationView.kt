package com.elmelix.meestcore.presentation.customView.sms

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.Keep

/**
 * The SMS code input; its look is given by Style (see SmsViewStyles).
 */
class SmsConfirmationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @Keep
    data class Style(
        val codesLength: Int,
        val margin: Int,
        val symbolStyle: SymbolView.Style,
    )
}
