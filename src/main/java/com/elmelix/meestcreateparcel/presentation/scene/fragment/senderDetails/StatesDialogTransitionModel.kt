/*
 * Immutable payload for a states-selection dialog: the selectable entries and the street-search
 * entry type. @Keep stops code shrinking from removing or renaming it.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model.SearchStreetEntryType

@Keep
data class StatesDialogTransitionModel(
    val statesList: List<SelectableDataUi>,
    val type: SearchStreetEntryType
)
