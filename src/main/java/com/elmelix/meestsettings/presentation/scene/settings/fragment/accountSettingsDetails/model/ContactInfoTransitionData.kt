/*
 * Parcelable pair that carries a contact's UI model and its verification state together, so both
 * travel as one value between screens.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.elmelix.meestsettings.domain.model.ContactInfoUi
import com.elmelix.meestsettings.domain.model.VerificationStateDataUi
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ContactInfoTransitionData(
    val contactInfoUi: ContactInfoUi,
    val verificationStateDataUi: VerificationStateDataUi
) : Parcelable
