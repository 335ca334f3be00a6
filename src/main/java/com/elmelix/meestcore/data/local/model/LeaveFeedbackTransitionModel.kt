/*
 * Carries the flags and string resource ids for a post-feedback state: a success snackbar, a
 * title, a description and a Play Store dialog.
 */
package com.elmelix.meestcore.data.local.model

import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class LeaveFeedbackTransitionModel(
    val shouldShowSuccessSnackbar: Boolean,
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    val shouldShowPlayStoreDialog: Boolean
) {
    /**
     * Mixes the four fields with the usual multiplier 31, covering the same fields the data-class
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = shouldShowSuccessSnackbar.hashCode()
        result = 31 * result + titleResId
        result = 31 * result + descriptionResId
        result = 31 * result + shouldShowPlayStoreDialog.hashCode()
        return result
    }
}
