/*
 * Turns a delivery type into its display name through its string resource id.
 */
package delivery

import com.elmelix.meestcore.common.utils.ResourceProvider

import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes

fun DeliveryTypes.toDisplayName(resourceProvider: ResourceProvider) =
    resourceProvider.getString(typeNameId)
