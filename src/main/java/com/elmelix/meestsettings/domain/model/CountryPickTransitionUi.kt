/*
 * Bundles a selection type, the list of selectable entries and the currently chosen value for a
 * country pick.
 */
package com.elmelix.meestsettings.domain.model

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType

@Keep
data class CountryPickTransitionUi(
    val type: SelectionType,
    val content: List<SelectableDataUi>,
    val currentData: String
)
