/*
 * Builds a SenderContactInfoModel from three combined strings; arguments arrive as last name,
 * phone, first name but are passed on as phone, first name, last name.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

import com.elmelix.meestcreateparcel.domain.model.sender.SenderContactInfoModel

/**
 * Combines lastName, phone, and firstName into a SenderContactInfoModel.
 */
internal class SenderContactInfoCombiner : suspend (String, String, String) -> SenderContactInfoModel {
    override suspend fun invoke(lastName: String, phone: String, firstName: String): SenderContactInfoModel {
        return SenderContactInfoModel(phone, firstName, lastName)
    }
}
