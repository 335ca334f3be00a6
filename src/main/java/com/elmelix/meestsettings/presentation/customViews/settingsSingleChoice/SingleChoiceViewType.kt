/*
 * Lists the two modes a single-choice field can take.
 */
package com.elmelix.meestsettings.presentation.customViews.settingsSingleChoice

import androidx.annotation.Keep

@Keep
enum class SingleChoiceViewType {
    STREET_SEARCH, DROPDOWN
}
