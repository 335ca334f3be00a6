/*
 * Holds address data for autocomplete screens as a parcelable sealed hierarchy in which each
 * variant wraps a shared BaseAutocompleteAddressModelUi. Parcelize writes each subclass's
 * constructor properties. The account-settings variant adds editable form fields and a derived
 * isEmpty flag, which is left out of the parcel and recomputed from baseModel when the object is
 * restored.
 */
package com.elmelix.meestcore.domain.model.googleAutocomplete

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestcore.domain.model.country.AdditionalFieldsRule
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * baseModel is open so each subclass overrides it with its own constructor property, which
 * Parcelize can then write.
 */
@Keep
sealed class AutocompleteAddressDataUi(
    open val baseModel: BaseAutocompleteAddressModelUi
) : Parcelable {

    /**
     * Adds nothing beyond the shared base model.
     */
    @Keep
    @Parcelize
    data class SenderReceiverAddressDataUi(
        override val baseModel: BaseAutocompleteAddressModelUi
    ) : AutocompleteAddressDataUi(baseModel)

    /**
     * Most fields are var so a form can edit them in place. additionalFlag defaults to the HIDE
     * rule's API code. isEmpty is evaluated once at construction, not on each read.
     */
    @Keep
    @Parcelize
    data class AccountSettingsAddressDataUi(
        override val baseModel: BaseAutocompleteAddressModelUi,
        val stateFieldTitle: String,
        val stateList: List<StateTransitionModel>,
        var addressSearch: String = "",
        var countryInfo: AvailableCountryEntity,
        var section: String = "",
        var addressName: String = "",
        var apartment: String = "",
        var buzzCode: String = "",
        var note: String = "",
        var additionalFlag: String = AdditionalFieldsRule.HIDE.apiCode,
        var zipTitle: String = "",
        var isSelectableState: Boolean,
        var isDefault: Boolean = false
    ) : AutocompleteAddressDataUi(baseModel) {
        // True only when every address part is present and has no characters
        @IgnoredOnParcel
        val isEmpty = listOf(
            baseModel.region,
            baseModel.city,
            baseModel.street,
            baseModel.postCode,
            baseModel.building
        ).all { it != null && it.isEmpty() }
    }
}
