/*
 * Lists selection dialog kinds; SelectionViewModel maps all but SELECTION_WITHOUT_SEARCH to true.
 */
package com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model

import androidx.annotation.Keep

@Keep
enum class SelectionType {
    COUNTRY, LANGUAGE, CURRENCY, MEASURES, STATE, SELECTION_WITHOUT_SEARCH
}
