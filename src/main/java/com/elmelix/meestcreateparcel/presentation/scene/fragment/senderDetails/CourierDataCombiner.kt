/*
 * Pairs a parcel entity with a delivery title, unchanged and in argument order, as a suspend
 * two-argument function shaped like a flow combine transform.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity

/**
 * Combines ParcelCreationEntity and deliveryTitle into a Pair.
 */
internal class CourierDataCombiner : suspend (ParcelCreationEntity, String) -> Pair<ParcelCreationEntity, String> {
    override suspend fun invoke(
        stateName: ParcelCreationEntity,
        deliveryTitle: String
    ): Pair<ParcelCreationEntity, String> {
        return Pair(stateName, deliveryTitle)
    }
}
