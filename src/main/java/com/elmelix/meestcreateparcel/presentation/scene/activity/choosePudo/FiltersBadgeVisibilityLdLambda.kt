/*
 * Returns the PUDO filter for one client side: the sender filter for SENDER, otherwise the
 * receiver filter, or null when that side has none set.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType

internal class FiltersBadgeVisibilityLdLambda(private val viewModel: ChoosePudoViewModel) : suspend (ParcelCreationEntity, ParcelClientType) -> ParcelFilterEntity? {
    /**
     * Any type other than SENDER, including RECEIVER, falls through to the receiver filter.
     */
    override suspend fun invoke(entity: ParcelCreationEntity, clientType: ParcelClientType): ParcelFilterEntity? =
        if (clientType == ParcelClientType.SENDER) entity.senderPudoFilter else entity.receiverPudoFilter
}
