/*
 * Works out which weight filters the parcel's total weight already reaches. The weight is used as
 * is when isLb is true; otherwise it is divided by 2.205 and rounded half up to two decimals.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.filter

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType
import numbers.toTwoDecimalPlaces
import java.math.RoundingMode

fun ParcelFilterViewModel.disabledWeightFilters(model: ParcelCreationEntity, isLb: Boolean): List<WeightFilterType> {
    val weight = model.dimens.totalWeight
    // For example, 22.05 with isLb false becomes 10.0. toInt then truncates, so 9.99 is compared
    // as 9 against each kiloValue.
    val weightValue = if (isLb) {
        weight.toDouble()
    } else {
        (weight.toDouble() / 2.205).toTwoDecimalPlaces("#.##", RoundingMode.HALF_UP)
    }

    // Every weight filter whose limit the parcel weight reaches
    return listOf(
        WeightFilterType.UP_TO_FIVE,
        WeightFilterType.UP_TO_TEN,
        WeightFilterType.UP_TO_FIFTEEN,
        WeightFilterType.UP_TO_THIRTY,
        WeightFilterType.MORE_THIRTY
    ).filter { weightValue.toInt() >= it.kiloValue }
}
