/*
 * Packs the three latest phone values into a PhoneTransitionModel, passing them positionally in
 * the order received, so ValidatePhoneCollection's flow order fixes which value fills which field.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import com.elmelix.meestcreateparcel.data.local.model.PhoneTransitionModel

/**
 * Combines three phone strings into [PhoneTransitionModel].
 */
internal class PhoneTransitionCombiner : suspend (String, String, String) -> PhoneTransitionModel {
    override suspend fun invoke(
        phoneFlow: String,
        phoneCodeFlow: String,
        firstNameIsoFlow: String
    ): PhoneTransitionModel {
        return PhoneTransitionModel(phoneFlow, phoneCodeFlow, firstNameIsoFlow)
    }
}
