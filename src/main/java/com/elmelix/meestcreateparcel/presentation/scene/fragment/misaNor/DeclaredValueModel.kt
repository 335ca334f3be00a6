/*
 * Builds the declared-value display model: a label, spacing and the parcel's total declared value
 * formatted in the given currency, plus a flag.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor

import com.bumptech.glide.formatPrice
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.ParcelDeclaredValueModel

/**
 * The flag is true only when the parcel has goods and a non-zero total, so an empty goods list or
 * a 0.0 total gives false.
 */
internal fun MisaNorViewModel.buildDeclaredValueModel(
    entity: ParcelCreationEntity,
    currency: CurrencyTypes
) = ParcelDeclaredValueModel(
    "${resourceProvider.getString(R.string.create_parcel_val_goods_whole)}        ${
        entity.totalDeclaredValue.formatPrice(currency)
    }",
    (entity.parcelGoods.isNotEmpty() && entity.totalDeclaredValue != 0.0)
)
