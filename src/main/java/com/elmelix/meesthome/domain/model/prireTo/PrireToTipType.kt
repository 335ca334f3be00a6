/*
 * Lists four tip kinds, each paired with a lowercase string code.
 */
package com.elmelix.meesthome.domain.model.prireTo

import androidx.annotation.Keep

@Keep
enum class PrireToTipType(val apiCode: String) {
    SUCCESS("success"),
    ERROR("error"),
    INFO("info"),
    WARNING("warning");

    companion object
}
