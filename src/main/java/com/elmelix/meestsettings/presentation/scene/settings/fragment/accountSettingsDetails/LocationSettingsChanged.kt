package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestsettings.domain.model.LocationDataUi

/**
 * Reports whether the chosen language, currency or measures differs from the value stored in the
 * location data, comparing each against the selection's content.
 */
internal fun locationSettingsChanged(
    location: LocationDataUi,
    language: SelectableDataUi,
    currency: SelectableDataUi,
    measures: SelectableDataUi
): Boolean = location.language != language.content ||
        location.currency != currency.content ||
        location.measures != measures.content
