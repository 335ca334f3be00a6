package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.country.CountryUI

// Pairs the country list with the current parcel draft.
internal suspend fun setupCountriesForDraftCombiner(
    countries: List<CountryUI>,
    parcelEntity: ParcelCreationEntity,
): Pair<List<CountryUI>, ParcelCreationEntity> = countries to parcelEntity
