package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import delivery.toDisplayName

/**
 * Computes the appropriate delivery-type title string from the current navigation step
 * and the selected sending option.
 */
internal class DeliveryTitleProvider(
    private val viewModel: SenderDetailsFragmentViewModel
) : suspend (ParcelCreationEntity, String) -> String {
    /**
     * Returns the concierge title on the concierge step, otherwise a title chosen by the sending
     * option's service code.
     */
    override suspend fun invoke(stateName: ParcelCreationEntity, currentStep: String): String {
        val courierName: String
        val resourceProvider = viewModel.resourceProvider
        if (currentStep.equals(NavigationStep.SENDER_CONCIERGE.apiName)) {
            courierName = resourceProvider.getString(R.string.concierge)
        } else {
            // With no delivery options or no sending option, serviceCode is null, which matches
            // neither display name, so the pick-up point branch is taken.
            val sendingOption = stateName.deliveryOptions?.sendingOption
            val serviceCode = sendingOption?.serviceCode
            // The service code is compared with localized display names from the resource
            // provider, so the result follows the current string resources.
            courierName = if (serviceCode != DeliveryTypes.Courier.toDisplayName(resourceProvider) && serviceCode != DeliveryTypes.Manual.toDisplayName(resourceProvider)
            ) {
                // Any code other than the Courier and Manual display names takes this branch.
                resourceProvider.getString(R.string.meest_pudo_point)
            } else {
                // carrierName may be null here.
                resourceProvider.getStringFormatted(R.string.call_courier_, sendingOption?.carrierName.orEmpty())
            }
        }
        return courierName
    }
}
