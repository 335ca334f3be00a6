/*
 * Turns each value from an upstream flow into a value for another flow. It casts the value to the
 * type its case expects, derives one result from it and forwards that to downstream. The index
 * fixed at construction picks the case for the collector's whole life, so an instance applies just
 * one rule. Mapping cases emit once per input. Filtering cases pass the input on unchanged or emit
 * nothing. Every case ends with return, so no case runs into another.
 */
package app.createparcel.handlers

import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcore.data.local.model.priceTypes.PriceDetailsType
import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.country.CountryUI
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.DeliveryDetailsDataUI
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.sender.PhoneDataModel
import kotlinx.coroutines.flow.FlowCollector

// Shared collector for the view models' map/filter flows; stateIndex picks which transformation applies.
class TransformingCollector(
    val downstream: FlowCollector<Any?>,
    val stateIndex: Int
) : FlowCollector<Any?> {
    /**
     * The first step of each case is a cast, so a value of the wrong type throws before anything
     * reaches downstream. Casts to non-null types also throw on null.
     */
    override suspend fun emit(value: Any?) {
        when (stateIndex) {
            0 -> {
                // Both country cases build the same SelectableDataUi shape, but each reads the
                // flag from a differently named field on its type.
                val source = value as CountryUI
                val dest = SelectableDataUi(source.countryName, source.emojiFlag)
                downstream.emit(dest)
                return
            }
            1 -> {
                val source = value as DestinationCountryUI
                val dest = SelectableDataUi(source.countryName, source.flagEmoji)
                downstream.emit(dest)
                return
            }
            2 -> {
                // Emits false while no country is chosen (null) and true once one is, so
                // downstream gets one Boolean for each upstream value.
                val chosen = value as CountryUI?
                downstream.emit(chosen != null)
                return
            }
            3 -> {
                val chosen = value as DestinationCountryUI?
                downstream.emit(chosen != null)
                return
            }
            4 -> {
                val parcel = value as ParcelCreationEntity
                // Works as a filter: a parcel without a content-type model is dropped, and
                // downstream gets nothing for it.
                if (parcel.misaNorTypeModel != null) {
                    downstream.emit(parcel)
                }
                return
            }
            5 -> {
                downstream.emit((value as ParcelCreationEntity).taxInfo)
                return
            }
            6 -> {
                // priceEntity?.copy evaluates its argument only when priceEntity is non-null, so a
                // missing price entity emits null. Otherwise the copy keeps every non-zero price
                // plus the INSURANCE and LAST_MILE lines even when they are zero. For example, a
                // zero INSURANCE line survives here, while a zero line of any other type is
                // removed.
                val parcel = value as ParcelCreationEntity
                downstream.emit(
                        parcel.priceEntity?.copy(
                                prices = parcel.priceEntity!!.prices.filter {
                                    when {
                                        it.priceValue != 0.0 -> true
                                        it.type == PriceDetailsType.INSURANCE.apiCodeType -> true
                                        it.type == PriceDetailsType.LAST_MILE.apiCodeType -> true
                                        else -> false
                                    }
                                }
                        )
                )
                return
            }
            7 -> {
                val parcel = value as ParcelCreationEntity
                val contentType = parcel.misaNorTypeModel
                // Status is true only when the parcel has no goods, a content-type model is
                // present, and that model asks for the type selector. The warning text falls back
                // to an empty string when the model or its text is absent.
                val status = parcel.parcelGoods.isEmpty() && contentType != null && contentType.shouldShowTypeSelector
                downstream.emit(Pair(status, contentType?.documentWarningText.orEmpty()))
                return
            }
            8 -> {
                // Inverted on purpose: emits true while the user's phone is not yet verified.
                downstream.emit(!(value as UserEntity).isPhoneVerified)
                return
            }
            9 -> {
                downstream.emit((value as ParcelCreationEntity).deliveryOptions?.receivingOption)
                return
            }
            10 -> {
                // A null step or any other step name gives false; only an exact match with
                // RECEIVER_COURIER's apiName gives true.
                downstream.emit((value as String?) == NavigationStep.RECEIVER_COURIER.apiName)
                return
            }
            11 -> {
                downstream.emit((value as ParcelCreationEntity).receiverPudo)
                return
            }
            12 -> {
                // Unlike cases 6, 23 and 25, this filter keeps only LAST_MILE among zero-valued
                // lines, so a zero INSURANCE line is dropped here.
                val parcel = value as ParcelCreationEntity
                downstream.emit(
                        parcel.priceEntity?.copy(
                                prices = parcel.priceEntity!!.prices.filter {
                                    when {
                                        it.priceValue != 0.0 -> true
                                        it.type == PriceDetailsType.LAST_MILE.apiCodeType -> true
                                        else -> false
                                    }
                                }
                        )
                )
                return
            }
            13 -> {
                downstream.emit((value as CountryDataTransitionModel).selectableDataUi)
                return
            }
            14 -> {
                // Only the pair's second element is checked. When it matches either sender step
                // name, the whole pair is forwarded; otherwise nothing is emitted.
                val (_, receivingCountry) = value as Pair<*, *>
                if (receivingCountry == NavigationStep.SENDER_COURIER.apiName || receivingCountry == NavigationStep.SENDER_CONCIERGE.apiName) {
                    downstream.emit(value)
                }
                return
            }
            15 -> {
                val parcel = value as ParcelCreationEntity
                // Filter: the parcel passes through unchanged only when a sender home address is
                // set.
                if (parcel.senderHomeAddress != null) {
                    downstream.emit(value)
                }
                return
            }
            16 -> {
                val model = value as CallCourierTransitionModel
                // Only the formatted date is carried into SelectableDataUi; no other field of the
                // courier model is used.
                downstream.emit(SelectableDataUi(model.fullDateUi))
                return
            }
            17 -> {
                downstream.emit((value as String?) == NavigationStep.SENDER_COURIER.apiName)
                return
            }
            18 -> {
                // True for either of the two sender step names; null or any other string gives
                // false.
                val receivingCountry = value as String?
                downstream.emit(receivingCountry == NavigationStep.SENDER_COURIER.apiName || receivingCountry == NavigationStep.SENDER_CONCIERGE.apiName)
                return
            }
            19 -> {
                downstream.emit((value as ParcelCreationEntity).senderPudo)
                return
            }
            20 -> {
                val parcel = value as ParcelCreationEntity
                downstream.emit(
                        parcel.priceEntity?.copy(
                                prices = parcel.priceEntity!!.prices.filter {
                                    // Same rule as case 12: zero-valued lines survive only when
                                    // they are LAST_MILE.
                                    when {
                                        it.priceValue != 0.0 -> true
                                        it.type == PriceDetailsType.LAST_MILE.apiCodeType -> true
                                        else -> false
                                    }
                                }
                        )
                )
                return
            }
            21 -> {
                val parcel = value as ParcelCreationEntity
                val sender = parcel.sender
                // Uses the sender's own phone code when it is non-empty. An empty or null code
                // falls back to the courier-from country code, and if both are missing the emitted
                // countryCode is an empty string.
                val prefix = if (sender?.phoneCode.isNullOrEmpty()) parcel.deliveryDetailsCourierFrom?.countryCode.orEmpty() else parcel.sender?.phoneCode
                downstream.emit(PhoneDataModel(shouldShowBlock = true, countryCode = prefix.orEmpty(), phoneNumber = sender?.phone))
                return
            }
            22 -> {
                downstream.emit((value as String?) == NavigationStep.SENDER_PUDO.apiName)
                return
            }
            23 -> {
                val parcel = value as ParcelCreationEntity
                downstream.emit(
                        parcel.priceEntity?.copy(
                                prices = parcel.priceEntity!!.prices.filter {
                                    when {
                                        // Cases 23 and 25 apply the same three-way rule as case 6,
                                        // keeping zero-valued INSURANCE and LAST_MILE lines.
                                        it.priceValue != 0.0 -> true
                                        it.type == PriceDetailsType.INSURANCE.apiCodeType -> true
                                        it.type == PriceDetailsType.LAST_MILE.apiCodeType -> true
                                        else -> false
                                    }
                                }
                        )
                )
                return
            }
            // A null button text becomes an empty string, so downstream always gets a String.
            24 -> {
                downstream.emit(
                        (value as ParcelCreationEntity).parcelPayButtonText.orEmpty()
                )
                return
            }
            25 -> {
                val parcel = value as ParcelCreationEntity
                downstream.emit(
                        parcel.priceEntity?.copy(
                                prices = parcel.priceEntity!!.prices.filter {
                                    when {
                                        it.priceValue != 0.0 -> true
                                        it.type == PriceDetailsType.INSURANCE.apiCodeType -> true
                                        it.type == PriceDetailsType.LAST_MILE.apiCodeType -> true
                                        else -> false
                                    }
                                }
                        )
                )
                return
            }
            26 -> {
                // Null is treated as an empty string, so null and "" emit false and "A" emits
                // true.
                downstream.emit(((value as String?) ?: "").length >= 1)
                return
            }
            27 -> {
                downstream.emit((value as DeliveryDetailsDataUI).stateTitle)
                return
            }
            28 -> {
                downstream.emit((value as DeliveryDetailsDataUI).statePlaceholder)
                return
            }
            else -> {
                // Catches every index not listed above, including negative ones, so an unexpected
                // index casts the value to DeliveryDetailsDataUI.
                val countryCode = (value as DeliveryDetailsDataUI).countryCode
                // Only a country code exactly equal to "US" picks the state placeholder. Every
                // other code gets the province placeholder. A string resource id is emitted, not
                // resolved text.
                val placeholderRes = if (countryCode.equals("US")) R.string.tax_state_placeholder else R.string.tax_province_placeholder
                downstream.emit(placeholderRes)
                return
            }
        }
    }
}
