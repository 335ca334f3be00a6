/*
 * Holds optional resource ids for a dialog's title, message and buttons, plus a literal message.
 */
package com.elmelix.meestcore.presentation.base.dialog

import androidx.annotation.Keep

@Keep
data class DialogModel(
    val titleId: Int? = null,
    val messageId: Int? = null,
    val positiveBtnTextId: Int? = null,
    val negativeBtnTextId: Int? = null,
    val message: String? = null
)
