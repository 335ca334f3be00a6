package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import com.elmelix.meestcore.common.utils.ResourceProvider

/** The shown name of a delivery type (its typeNameId text). */
fun DeliveryTypes.Companion.toDisplayName(type: DeliveryTypes, resourceProvider: ResourceProvider): String =
    resourceProvider.getString(type.typeNameId)
