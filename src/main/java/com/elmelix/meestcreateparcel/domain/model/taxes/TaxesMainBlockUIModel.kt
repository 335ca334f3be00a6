/*
 * One tax content block with a title, styled text paragraphs and a notice, all required.
 */
package com.elmelix.meestcreateparcel.domain.model.taxes

import android.text.Spannable
import androidx.annotation.Keep

@Keep
data class TaxesMainBlockUIModel(
    val title: String, val texts: List<Spannable>, val notice: String
)
