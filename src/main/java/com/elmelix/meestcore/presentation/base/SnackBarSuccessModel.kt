/*
 * Carries snackbar title and content as optional resource ids or plain strings.
 */
package com.elmelix.meestcore.presentation.base

import androidx.annotation.Keep

@Keep
data class SnackBarSuccessModel(
    val titleRes: Int? = null,
    val contentRes: Int? = null,
    val title: String? = null,
    val content: String? = null
)
