/*
 * Returns the given terms data only when the parcel's origin country code is "IT" or "GB",
 * otherwise null.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.summary

import com.elmelix.meestcore.domain.model.telviDor.TelviDorDataUi
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity

internal fun filterTermsLinks(entity: ParcelCreationEntity, terms: TelviDorDataUi): TelviDorDataUi? {
    val cc = entity.selectedCountriesData.countryFromCode
    return if (cc == "IT" || cc == "GB") terms else null
}
