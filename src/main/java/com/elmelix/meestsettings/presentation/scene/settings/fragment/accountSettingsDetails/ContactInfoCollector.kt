/*
 * Recomputes the phone validation and the save button state from the latest phone, two address
 * lines and stored contact info, then publishes the validation model.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestsettings.domain.model.ContactInfoUi
import mapping.FlowWrapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun AccountSettingsDetailsViewModel.collectContactInfo() {
    combine(FlowWrapper(phoneFlow, 1), FlowWrapper(addressLine1Flow, 1), FlowWrapper(addressLine2Flow, 1), FlowWrapper(contactInfoFlow, 1)) { phone, addressLine1, addressLine2, contactInfo -> arrayOf(phone, addressLine1, addressLine2, contactInfo) }
        .collectLatest { result ->
            val phone = result[0] as String?
            val contactInfo = result[3] as ContactInfoUi?
            val hasContactChanges = (phone == contactInfo?.userPhone)
            // The address lines are checked together with the phone, so an address edit alone can
            // change the validation result.
            val model = userDataValidator.validatePhone(phone, result[1] as String?, result[2] as String?)
            // The flag is true when the phone equals the stored one, so saving is enabled only for
            // a changed phone that validates; a null phone with no contact info counts as
            // unchanged.
            saveEnabled.value = !hasContactChanges && model.result == ValidationResult.SUCCESS
            _validationModel.value = model
        }
}
