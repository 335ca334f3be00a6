/*
 * Turns parcel-flow DTOs, stored entities and country settings into UI models and entities, and
 * formats prices, addresses, delivery times and pickup-point hours along the way. Companion
 * helpers need no dependencies; instance methods use resourceProvider for strings, localeManager
 * for context, colors, dimensions and locale, and pluralUtils for duration wording. The main path
 * is buildDeliveryOptions. It builds first-mile and last-mile items and one card for each miles
 * entry, then merges middle miles into tabs and reapplies a draft's saved choice through
 * applyPreselectedOptions. It then labels the cards through assignDeliveryLabels. Cards and mile
 * items are mutable, and selection flags set early in that call are read later in it for the tab
 * index and scroll position.
 */
package app.di3

import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.StringRes
import com.bumptech.glide.formatDiscountPrice
import com.bumptech.glide.formatPrice
import com.bumptech.glide.toDoubleValue
import validation.isValidName
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.locale.PluralUtils
import com.elmelix.meestcore.common.utils.locale.TimeUnit
import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcore.data.local.model.priceTypes.PriceDetailsType
import com.elmelix.meestcore.data.local.model.shipment.CountrySettingEntity
import com.elmelix.meestcore.data.local.model.shipment.DirectionCountryEntity
import com.elmelix.meestcore.domain.model.CountryZipTitleRuleType
import com.elmelix.meestcore.domain.model.checkbox.LinkTextPositionModel
import com.elmelix.meestcore.domain.model.checkbox.ParsedTextWithLinks
import com.elmelix.meestcore.domain.model.country.CountrySettingsType
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcore.domain.model.map.pudo.MetaUI
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.domain.model.map.pudo.WorkingHoursUI
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.CountriesInfoEntity
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.DeliveryOptionsEntity
import com.elmelix.meestcreateparcel.data.local.model.DocumentsSummaryEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelDimensEntity
import com.elmelix.meestcreateparcel.data.local.model.PriceEntity
import com.elmelix.meestcreateparcel.data.local.model.StateUI
import com.elmelix.meestcreateparcel.data.network.model.response.InsuranceLimitsDto
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.DeliveryOptionsDto
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.DeliveryServiceType
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.MiddleMileDto
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.MilesDataDTO
import com.elmelix.meesthome.data.network.model.response.pudo.MetaDto
import com.elmelix.meestcreateparcel.data.network.model.response.pudo.PudoDTO
import com.elmelix.meestcreateparcel.data.network.model.response.restoreDeliveryOptions.MileDto
import com.elmelix.meestcreateparcel.data.network.model.response.restoreDeliveryOptions.SelectedDeliveryOptionsDto
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelAddressDTO
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelItemDTO
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelNavigationDTO
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelPersonDTO
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelStepContentDTO
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelStepElementDTO
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelStepsDataDTO
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ShipmentDTO
import com.elmelix.meestcreateparcel.data.network.model.response.taxes.TaxesDto
import com.elmelix.meestcreateparcel.domain.model.InsuranceLimitsUI
import com.elmelix.meestcreateparcel.domain.model.MiddleMileListItem
import com.elmelix.meestcreateparcel.domain.model.country.CountriesDataUi
import com.elmelix.meestcreateparcel.domain.model.country.CountryUI
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.BehaviourKey
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryDateType
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryLabelType
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles.DeliveryOptionCardUi
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles.LastMileUi
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryOptionTagItemModel
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryOptionTags
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.LabelItemModel
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMile
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMileUi
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.price.PriceUIModel
import com.elmelix.meestcreateparcel.domain.model.promocode.PromoCodeUI
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.domain.model.serverDriven.ParcelStepRulesElementType
import com.elmelix.meestcreateparcel.domain.model.settings.DeliveryTimeType
import com.elmelix.meestcreateparcel.domain.model.settings.ParcelStepSettingsElementType
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxFormatStyle
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesMainBlockUIModel
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesUIModel
import com.elmelix.meestcreateparcel.domain.model.taxes.TextFormatType
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.DeliveryOptionsUiTransitionModel
import app.country.CountryRegistry
import app.delivery.sortLabeledFirst
import formatting.formatDecimal
import formatting.formatDouble
import lists.CollectionUtils
import androidx.core.content.ContextCompat
import app.locale.LocaleManager
import delivery.getBadgeRes
import delivery.getIconRes
import delivery.getLabel
import delivery.toDisplayName
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.fromApiName
import numbers.formatThousands
import app.domain2.PhoneNumberHelper
import spans.BulletSpan
import spans.ImageTextSpan
import java.time.LocalDate
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.abs

/**
 * Each mapper returns a new model from its inputs, and the class keeps no state between calls. A
 * few methods do change the objects passed in: addLabel, assignDeliveryLabels and
 * applyPreselectedOptions edit the cards handed to them.
 */
class ParcelMapper(
    val resourceProvider: ResourceProvider,
    private val phoneUtils: PhoneNumberHelper,
    private val localeManager: LocaleManager,
    private val pluralUtils: PluralUtils
) {
    /**
     * These helpers need no injected dependency, so they can be called without an instance.
     * buildDeliveryOptions relies on parseTextWithLinks, formatPositivePrice and
     * applyPreselectedOptions from here.
     */
    companion object {

        fun parseTextWithLinks(content: List<ParcelStepContentDTO>): ParsedTextWithLinks {
            // Pieces are joined with no separator, so any spacing between them must already be in
            // the content.
            val fullText = content.mapNotNull { it.content }.joinToString(separator = "")
            val links = content.mapNotNull { item ->
                val text = item.content
                val link = item.link
                // Pieces without a link, or with blank text, give no range; returning null from
                // mapNotNull drops them, but their text stays in fullText.
                if (text.isNullOrBlank() || link.isNullOrBlank()) return@mapNotNull null

                // indexOf finds the first occurrence, so if a linked piece repeats text that
                // appears earlier, its range points at the earlier copy. Example: "terms and "
                // then "terms" (linked) gives start 0, not 10.
                val index = fullText.indexOf(text)
                if (index >= 0) {
                    LinkTextPositionModel(
                        start = index,
                        end = index + text.length,
                        url = link
                    )
                } else null
            }

            return ParsedTextWithLinks(
                text = fullText,
                linksWithPositionList = links
            )
        }

        /**
         * Searches only the elements of the current navigation step and returns the first one with
         * an exactly equal name, or null if none matches.
         */
        fun findStepElement(name: String, dto: ParcelStepsDataDTO): ParcelStepElementDTO? {
            return dto.navigation.current.elements.firstOrNull { it.name == name }
        }

        // Price difference with a leading plus; UAH puts the symbol after the amount
        fun formatPositivePrice(price: String, currencyType: CurrencyTypes): String {
            // Example with price "2.50": UAH gives "+2.50 <symbol>", and every other currency
            // gives "+<symbol> 2.50". The CAD and GBP branch produces the same string as the else
            // branch.
            return when (currencyType) {
                CurrencyTypes.UAH -> "+$price ${currencyType.currencySymbol}"
                CurrencyTypes.CAD, CurrencyTypes.GBP -> "+${currencyType.currencySymbol} $price"
                else -> "+${currencyType.currencySymbol} $price"
            }
        }

        /**
         * Joins two optional parts with ", ". A null or empty second part is left out, but an
         * empty first part still leaves the separator: ("A", "B") → "A, B", (null, "B") → ", B",
         * ("A", null) → "A".
         */
        fun joinWithComma(first: String?, second: String?): String {
            val start = if (first.isNullOrEmpty()) "" else first
            val end = if (!second.isNullOrEmpty()) ", $second" else ""
            return start + end
        }

        /**
         * A missing sender, receiver or address becomes empty strings, never null, so callers can
         * store the entity without null checks.
         */
        fun toCountriesInfoEntity(shipmentDto: ShipmentDTO): CountriesInfoEntity {
            return CountriesInfoEntity(
                countryFrom = shipmentDto.sender?.countryName ?: "",
                countryFromCode = shipmentDto.sender?.country ?: "",
                countryFromZip = shipmentDto.sender?.address?.postCode ?: "",
                countryTo = shipmentDto.receiver?.countryName ?: "",
                countryToCode = shipmentDto.receiver?.country ?: "",
                countryToZip = shipmentDto.receiver?.address?.postCode ?: "",
            )
        }

        /**
         * Axes are mapped as sizeZ → height, sizeY → width and sizeX → length, and each value is
         * stored through toString.
         */
        fun toParcelDimens(shipmentDto: ShipmentDTO): ParcelDimensEntity {
            return ParcelDimensEntity(
                totalWeight = shipmentDto.parcel.weight.toString(),
                height = shipmentDto.parcel.sizeZ.toString(),
                width = shipmentDto.parcel.sizeY.toString(),
                length = shipmentDto.parcel.sizeX.toString()
            )
        }

        /**
         * A null person gives an entity with all fields empty and no documents. Names that fail
         * isValidName are replaced by "" rather than kept.
         */
        fun toClientEntity(dto: ParcelPersonDTO?): ParcelClientEntity {
            return ParcelClientEntity(
                firstName = dto?.firstName?.takeIf { it.isValidName() } ?: "",
                lastName = dto?.lastName?.takeIf { it.isValidName() } ?: "",
                email = dto?.email ?: "",
                phone = dto?.phone?.phoneNumber ?: "",
                countryIsoCode = dto?.country ?: "",
                phoneCode = dto?.phone?.countryCode ?: "",
                documentsSummary = dto?.documentsSummary?.map {
                    DocumentsSummaryEntity(
                        title = it.title,
                        value = it.value
                    )
                } ?: emptyList()
            )
        }

        fun toDestinationCountry(entity: DirectionCountryEntity): DestinationCountryUI {
            // Only the exact, case-sensitive codes "PH" and "US" get the ZIP_NAME title rule;
            // every other code gets DEFAULT.
            val zipRule = if (entity.code.equals("PH") || entity.code.equals("US")) {
                CountryZipTitleRuleType.ZIP_NAME
            } else {
                CountryZipTitleRuleType.DEFAULT
            }
            return DestinationCountryUI(entity.code, entity.localizedName, entity.emoji, zipRule.apiCode)
        }

        /**
         * Builds one CountryUI per sender country from that country's settings list and picks a
         * default code by position.
         */
        fun toCountriesData(
            senderCountries: List<DirectionCountryEntity>,
            countrySettings: Map<String?, List<CountrySettingEntity>?>,
            selectedCountryCode: String,
            defaultZipItemsCount: Int,
        ): CountriesDataUi {
            // defaultZipItemsCount is a 1-based position in senderCountries. Example: 2 with [A,
            // B, C] gives "B", while 0 or 4 gives "". The count itself is still passed on
            // unchanged.
            val default = if (defaultZipItemsCount > 0 && defaultZipItemsCount <= senderCountries.size) {
                val index = defaultZipItemsCount - 1
                senderCountries[index].code
            } else {
                ""
            }

            // A country with no entry or a null list in countrySettings gets an empty list. That
            // makes shouldShowZip true, shouldShowZipForDomestic false and every other field its
            // fallback.
            val associated = senderCountries.map { entity ->
                val list = countrySettings[entity.code] ?: emptyList()
                CountryUI(
                    countryCode = entity.code,
                    countryName = entity.localizedName,
                    emojiFlag = entity.emoji,
                    shouldShowZip = list.none {
                        // Zip is hidden only when a delivery-options setting for the receiver
                        // country has the without-zip value; all three fields must match exactly.
                        it.category == ParcelStepSettingsElementType.CATEGORY_DELIVERY_OPTIONS.apiCode
                        && it.name == ParcelStepSettingsElementType.NAME_RECEIVER_COUNTRY.apiCode
                        && it.value == ParcelStepSettingsElementType.VALUE_WITHOUT_ZIP.apiCode
                    },
                    shouldShowZipForDomestic = list.lastOrNull {
                        // The last setting with the domestic name decides, whatever its category.
                        // Its value is compared ignoring case, and a missing setting or null value
                        // gives false.
                        it.name == ParcelStepSettingsElementType.NAME_RECEIVER_DOMESTIC.apiCode
                    }?.value.equals(ParcelStepSettingsElementType.VALUE_DEFAULT_ZIP.apiCode, true),
                    zipTitleKey = (list
                        .firstOrNull {
                            // ZIP_NAME is used only when a shipment-flow setting names the
                            // postal-code rule with the ZIP_NAME value; otherwise DEFAULT applies.
                            // Either way, the apiCode string is stored.
                            it.category == ParcelStepSettingsElementType.CATEGORY_SHIPMENT_CREATION_FLOW.apiCode
                            && it.name == CountrySettingsType.POSTAL_CODE_NAME.apiCode
                            && it.value == CountryZipTitleRuleType.ZIP_NAME.apiCode
                        }
                        ?.let {
                            CountryZipTitleRuleType.ZIP_NAME
                        }
                        ?: CountryZipTitleRuleType.DEFAULT)
                        .apiCode,
                    agentSettings = list.firstOrNull {
                        // Because the filter requires VALUE_SHOW_MAP, agentSettings is either that
                        // apiCode or "", never another value.
                        it.category == ParcelStepSettingsElementType.CATEGORY_DELIVERY_OPTIONS.apiCode
                        && it.name == ParcelStepSettingsElementType.NAME_MEEST_AGENT_FLOW.apiCode
                        && it.value == ParcelStepSettingsElementType.VALUE_SHOW_MAP.apiCode
                    }?.value ?: "",
                    deliveryTimeTypeKey = list.firstOrNull {
                        // The first setting with the dynamic delivery time name wins, regardless
                        // of category; without one the key falls back to STATIC.
                        it.name == ParcelStepSettingsElementType.NAME_DYNAMIC_DELIVERY_TIME.apiCode
                    }?.value ?: DeliveryTimeType.STATIC.apiCode,
                    cheapestLastMileType = list.firstOrNull {
                        // Without a matching delivery-options setting this defaults to
                        // LAST_MILE_OTHER_MILE_CHEAPEST, the same fallback buildDeliveryOptions
                        // uses when choosing the last-mile order.
                        it.category == ParcelStepSettingsElementType.CATEGORY_DELIVERY_OPTIONS.apiCode
                        && it.name == ParcelStepSettingsElementType.LAST_MILE_CHEAPEST_SETTING.apiCode
                    }?.value ?: ParcelStepSettingsElementType.LAST_MILE_OTHER_MILE_CHEAPEST.apiCode
                )
            }
            return CountriesDataUi(selectedCountryCode, associated, default, defaultZipItemsCount)
        }

        /**
         * Returns the formatted parcel.discount only for the mile currently chosen on the parcel.
         * The PROMO price line only gates the result; its own price is not what gets shown.
         */
        fun getPromoDiscount(parcel: ParcelCreationEntity, mile: DeliveryMiles, currencyType: CurrencyTypes): String {
            val promoPrice = parcel.priceEntity?.prices?.firstOrNull {
                it.type == PriceDetailsType.PROMO.apiCodeType
            }?.price
            // A parcel with no price entity, no PROMO line or an empty promo price shows no
            // discount on any mile.
            if (promoPrice.isNullOrEmpty()) return ""

            // The discount is shown only on the mile that is currently chosen
            when (mile) {
                is DeliveryMiles.FirstMileUi -> {
                    // Comparison uses equality with the stored sending option, and a zero discount
                    // also yields "". Only first-mile and last-mile UI objects may be passed,
                    // because any other subtype throws.
                    if (parcel.deliveryOptions?.sendingOption != mile || parcel.discount == 0.0) return ""
                }

                is DeliveryMiles.LastMileUi -> {
                    if (parcel.deliveryOptions?.receivingOption != mile || parcel.discount == 0.0) return ""
                }

                else -> throw IllegalArgumentException()
            }
            return parcel.discount.formatDiscountPrice(currencyType, true)
        }

        /**
         * A stored insurance value of null or exactly 0.0 falls back to the server default.
         * Example: null → dto.defaultValue, while 150.0 stays 150.0.
         */
        fun toInsuranceLimits(dto: InsuranceLimitsDto, insuranceValue: Double?): InsuranceLimitsUI {
            return InsuranceLimitsUI(
                minInsurance = dto.minInsurance,
                maxInsurance = dto.maxInsurance,
                maxFreeInsurance = dto.maxFreeValue,
                defaultValue = if (insuranceValue == null || insuranceValue == 0.0) dto.defaultValue else insuranceValue,
                coefficient = dto.coefficient,
                currency = dto.currency
            )
        }

        fun toCourierDetails(
            dto: ParcelPersonDTO?,
            addressDto: ParcelAddressDTO?,
            availableCountries: List<AvailableCountryEntity>
        ): DeliveryDetailsCourierEntity {

            // The flag comes from the available-countries list first, then from CountryRegistry,
            // and is "" if neither knows the code. A null person compares null against each code
            // and so finds nothing.
            val emoji = availableCountries.firstOrNull {
                it.code == dto?.country
            }?.emojiCode ?: CountryRegistry.countries.firstOrNull {
                it.countryCode == dto?.country
            }?.flagEmoji
            return DeliveryDetailsCourierEntity(
                countryEmoji = emoji ?: "",
                country = dto?.countryName.orEmpty(),
                countryCode = dto?.country.orEmpty(),
                provinceStateRegion = addressDto?.region.orEmpty(),
                fullStreet = addressDto?.fullAddress.orEmpty(),
                city = addressDto?.city.orEmpty(),
                zipCode = addressDto?.postCode.orEmpty(),
                street = addressDto?.street.orEmpty(),
                building = addressDto?.building.orEmpty(),
                apartment = addressDto?.apartment.orEmpty(),
                section = addressDto?.section.orEmpty(),
                buzzCode = addressDto?.buzzCode.orEmpty(),
                note = addressDto?.note.orEmpty()
            )
        }

        /**
         * Missing coordinates become 0.0, 0.0 and a missing city becomes "". The country is taken
         * from the argument, not the DTO.
         */
        fun toMetaUi(dto: MetaDto, country:String) : MetaUI {
            return MetaUI(
                latitude = dto.latitude ?: 0.0,
                longitude = dto.longitude ?: 0.0,
                city = dto.city ?: "",
                country = country
            )
        }

        fun toNextNavigation(dto: ParcelNavigationDTO): NextNavigationUI {
            // Counts the current step plus every entry in the navigation map. Example: a map with
            // 4 entries gives totalStepCount 5, while currentPosition is the server's screen
            // number as given.
            val currentStep = NavigationStep.fromApiName(dto.current.name)
            return NextNavigationUI(
                navigationStep = currentStep,
                currentPosition = dto.current.screenNumber,
                totalStepCount = dto.map.size + 1
            )
        }

        fun toStateList(entityDto: ParcelStepsDataDTO): ArrayList<StateUI>? {
            // Step 1: Find the ADMINISTRATIVE_STATE element
            val administrativeStateElement = entityDto.navigation.current.elements.findLast {
                it.name == ParcelStepRulesElementType.ADMINISTRATIVE_STATE.apiCode
            }
            // The return inside let exits toStateList itself. An element with an empty
            // allowedValues list gives an empty list, while a missing element, behavior or list
            // gives null.
            administrativeStateElement?.behavior?.allowedValues?.let { allowedValues ->
                return allowedValues.mapTo(ArrayList(allowedValues.size)) { allowedValue ->
                    StateUI(
                        stateName = allowedValue.value ?: "",
                        stateCodes = allowedValue.keys ?: emptyList()
                    )
                }
            }
            return null
        }

        /**
         * Merges the user's profile into the courier details field by field. A non-empty user
         * value wins, and an empty or null one falls back to the existing details value or "".
         */
        fun fillCourierDetails(
            details: DeliveryDetailsCourierEntity?,
            user: UserEntity
        ): DeliveryDetailsCourierEntity {
            // The user's country code selects a CountryRegistry entry, which supplies the flag,
            // code and fallback country name.
            val country = CountryRegistry.countries.firstOrNull {
                it.countryCode == user.country!!
            }
            val address = user.address

            return DeliveryDetailsCourierEntity(
                countryEmoji = country?.flagEmoji.takeIf { !it.isNullOrEmpty() }
                    ?: details?.countryEmoji.orEmpty(),

                country = details?.country.takeIf { !it.isNullOrEmpty() }
                    ?: country?.countryName.orEmpty(),

                countryCode = country?.countryCode.takeIf { !it.isNullOrEmpty() }
                    ?: details?.countryCode.orEmpty(),

                provinceStateRegion = address?.region.takeIf { !it.isNullOrEmpty() }
                    ?: details?.provinceStateRegion.orEmpty(),

                fullStreet = address?.fullAddress.takeIf { !it.isNullOrEmpty() }
                    ?: details?.fullStreet.orEmpty(),

                city = address?.city.takeIf { !it.isNullOrEmpty() }
                    ?: details?.city.orEmpty(),

                zipCode = address?.postCode.takeIf { !it.isNullOrEmpty() }
                    ?: details?.zipCode.orEmpty(),

                street = address?.street.takeIf { !it.isNullOrEmpty() }
                    ?: details?.street.orEmpty(),

                building = address?.building.takeIf { !it.isNullOrEmpty() }
                    ?: details?.building.orEmpty(),

                apartment = address?.apartment.takeIf { !it.isNullOrEmpty() }
                    ?: details?.apartment.orEmpty(),

                section = address?.section.takeIf { !it.isNullOrEmpty() }
                    ?: details?.section.orEmpty(),

                buzzCode = address?.buzzCode.takeIf { !it.isNullOrEmpty() }
                    ?: details?.buzzCode.orEmpty(),

                note = address?.note.takeIf { !it.isNullOrEmpty() }
                    ?: details?.note.orEmpty()
            )
        }

        /**
         * Restores a draft's saved delivery choice onto freshly built cards and changes the cards
         * in place. It returns the saved options when a card matches, and null otherwise. The
         * status check is case-sensitive, so "Draft" returns null.
         */
        fun applyPreselectedOptions(parcel: ParcelCreationEntity, list: ArrayList<DeliveryOptionCardUi>): DeliveryOptionsEntity? {
            if (parcel.status != "draft") return null

            val draftOptions = parcel.deliveryOptions ?: return null

            val firstMileDraft = draftOptions.sendingOption
            val lastMileDraft = draftOptions.receivingOption
            val middleMileDraft = draftOptions.selectedMiddleMile

            // The first card that matches all three saved miles wins. A saved mile that is null
            // matches any card, so a draft with only a middle mile selects the first card with
            // that middle mile.
            list
            .firstOrNull { card ->
                val middleMatch = middleMileDraft == null || (
                            card.middleMile.rateSchemaId == middleMileDraft.rateSchemaId &&
                            card.middleMile.carrierSlug == middleMileDraft.carrierSlug &&
                            card.middleMile.serviceCode == middleMileDraft.serviceCode
                )
                // A first mile matches on rate schema, delivery service slug and first-mile
                // service code together.
                val firstMileMatch = firstMileDraft == null ||
                        card.firstMilesList.any {
                            it.rateSchemaId == firstMileDraft.rateSchemaId &&
                                    it.deliveryServiceSlug == firstMileDraft.deliveryServiceSlug &&
                                    it.firstMileServiceCode == firstMileDraft.firstMileServiceCode
                        }
                // A last mile matches on rate schema, service code and carrier code together.
                val lastMileMatch = lastMileDraft == null ||
                        card.lastMileList.any {
                            it.rateSchemaId == lastMileDraft.rateSchemaId &&
                                    it.serviceCode == lastMileDraft.serviceCode &&
                                    it.carrierCode == lastMileDraft.carrierCode
                        }
                middleMatch && firstMileMatch && lastMileMatch
            }?.let { matchingCard ->
                matchingCard.isSelectedCard = true

                // Inside the chosen card the first mile is picked by slug alone, and the last such
                // entry wins. If none matches, the selection made while building the card stays as
                // it was.
                val preselectedFirstMileUi = matchingCard.firstMilesList.findLast {
                    it.deliveryServiceSlug == firstMileDraft?.deliveryServiceSlug
                }
                if (preselectedFirstMileUi != null) {
                    // Clearing every flag before setting one keeps a single selected first mile
                    // per card.
                    matchingCard.firstMilesList.forEach { it.isSelected = false }
                    preselectedFirstMileUi.isSelected = true
                    matchingCard.preSelectedFirstMile = preselectedFirstMileUi
                }

                // --- Выбор последней мили ---
                val preselectedLastMileUi = matchingCard.lastMileList.findLast {
                    // Unlike the card match, carrierCode is not compared here, and the last entry
                    // with the same rate schema and service code wins.
                    it.rateSchemaId == lastMileDraft?.rateSchemaId &&
                            it.serviceCode == lastMileDraft?.serviceCode
                }
                if (preselectedLastMileUi != null) {
                    matchingCard.lastMileList.forEach { it.isSelected = false }
                    preselectedLastMileUi.isSelected = true
                    matchingCard.preSelectedLastMile = preselectedLastMileUi
                }

                // A missing preselected mile adds 0.0. Example: first 5.0, last 7.5 and middle
                // 20.0 give 32.5, formatted in the first mile's currency.
                val preSelFirstPrice = preselectedFirstMileUi?.price ?: 0.0
                val preSelLastMilePrice = preselectedLastMileUi?.price ?: 0.0
                val totalPricePreSelected = preSelFirstPrice + preSelLastMilePrice + matchingCard.middleMile.price

                // An expedited middle-mile type on the preselected first mile adds a trailing
                // asterisk to the price, the same marking buildDeliveryOptions uses for expedited
                // cards.
                matchingCard.fullPrice = if (preselectedFirstMileUi?.middleMileType == MiddleMile.EXPEDITED.typeCode) {
                    "${totalPricePreSelected.formatPrice(preselectedFirstMileUi?.currencyTypes)}*"
                } else totalPricePreSelected.formatPrice(preselectedFirstMileUi?.currencyTypes)

                // This return leaves applyPreselectedOptions from inside the let block, so the
                // null below is reached only when no card matched.
                return draftOptions
            }
        return null
    }

        /**
         * The country always comes first, and postcode, region and city follow only when
         * non-empty, each after ", ". Example: "C", postcode "01001", city "K" → "C, 01001, K".
         */
        fun formatAddressLine(country: String, parcelAddress: ParcelAddressDTO?): String {
            val postCode = if (parcelAddress?.postCode.isNullOrEmpty().not()) ", ${parcelAddress?.postCode.orEmpty()}" else ""
            val region = if (parcelAddress?.region.isNullOrEmpty().not()) ", ${parcelAddress?.region.orEmpty()}" else ""
            val city = if (parcelAddress?.city.isNullOrEmpty().not()) ", ${parcelAddress?.city.orEmpty()}" else ""
            return country + postCode + region + city
            }

    }

    /**
     * Rebuilds a saved delivery selection from the server into a DeliveryOptionsEntity, with one
     * first mile, one last mile and the middle mile. It uses the same UI types as
     * buildDeliveryOptions, but these come with no alternatives to choose from.
     */
    fun toSelectedDeliveryOptions(
        deliveryOptionsDto: SelectedDeliveryOptionsDto,
        currencyType: CurrencyTypes,
        insuranceValue: Long?,
        countryFrom: String,
        countryTo: String
    ): DeliveryOptionsEntity {
        val firstMileDTO = deliveryOptionsDto.firstMile
        val lastMileDTO = deliveryOptionsDto.lastMile

        val middleMileType = deliveryOptionsDto.middleMile.deliveryMethod.orEmpty()
        // The expedited reference price is the last mile's own price only when the middle-mile
        // method equals EXPEDITED, ignoring case; otherwise it is 0.0.
        val sevenExpeditedValue = if (middleMileType.equals(MiddleMile.EXPEDITED.typeCode, true).not()) {
            0.0
        } else {
            // With this value, toLastMileUi sees no price gap for an expedited last mile. Because
            // lastMileMinPrice is also this mile's price, a non-expedited last mile shows as the
            // cheapest too.
            lastMileDTO.price
        }
        // An exact COURIER service code selects the courier label, and every other code selects
        // the orderer label.
        val variable = if (firstMileDTO.service.code.equals(DeliveryServiceType.COURIER.code))
            R.string.common_courier else R.string.common_orderer
        val serviceTypeName = resourceProvider.getString(variable)

        // Arguments are positional. Compared with the same constructor in buildDeliveryOptions,
        // this one has an empty last-mile list, false in the no-last-mile slot, true in the
        // no-partner-block slot and empty hint text.
        val firstMileOption = DeliveryMiles.FirstMileUi(
            "${resourceProvider.getString(R.string.parcel_meest_flag_sender)} $countryFrom, $serviceTypeName",
            firstMileDTO.service.name,
            middleMileType,
            deliveryOptionsDto.middleMile.id,
            firstMileDTO.logo,
            lastMileDTO.image,
            firstMileDTO.carrier.name,
            firstMileDTO.duration,
            firstMileDTO.deliveryService.slug,
            firstMileDTO.carrier.slug,
            "${firstMileDTO.carrier.name} ${firstMileDTO.service.name}",
            firstMileDTO.deliveryTime.deliveryTimeFrom,
            firstMileDTO.deliveryTime.deliveryTimeTo,
            firstMileDTO.deliveryService.name ?: resourceProvider.getString(R.string.common_without_name),
            firstMileDTO.service.code,
            firstMileDTO.rateSchemaId,
            firstMileDTO.price,
            emptyList(),
            false,
            insuranceValue,
            true,
            getBadgeRes(middleMileType),
            getLabel(middleMileType, resourceProvider),
            firstMileDTO.service.name,
            firstMileDTO.service.code,
            currencyType,
            ParsedTextWithLinks("", emptyList())
        )

        // hasNoLastMile is false because the restored selection always includes a last mile DTO.
        val lastMile = toLastMileUi(
            deliveryOptionsDto.lastMile,
            currencyType,
            lastMileDTO.price,
            sevenExpeditedValue,
            countryTo,
            false
        )

        // Copies the middle-mile DTO into the domain middle mile field by field, matching the copy
        // made for each card in buildDeliveryOptions.
        val aviaMile = deliveryOptionsDto.middleMile.let {
            DeliveryMiles.MiddleMile(
                rateSchemaId = it.rateSchemaId,
                carrierSlug = it.carrier.slug,
                serviceName = it.service.name,
                serviceCode = it.service.code,
                duration = it.duration,
                price = it.price,
                currency = it.currency,
                deliveryMethod = it.deliveryMethod,
                id = it.id
            )
        }

        return DeliveryOptionsEntity(
            sendingOption = firstMileOption,
            receivingOption = lastMile,
            selectedMiddleMile = aviaMile,
            true,
        )
    }

    /**
     * Converts tax blocks into styled text. Each content entry becomes one Spannable, and its text
     * pieces are appended in order and separated by spaces. Color, bold and bullet spans cover
     * only the piece they belong to, except the bullet span, which covers the whole entry.
     */
    fun toTaxesUi(dto: TaxesDto): TaxesUIModel {
        val red = ContextCompat.getColor(localeManager.context, R.color.color_red)
        val green = ContextCompat.getColor(localeManager.context, R.color.color_green)
        val grey = ContextCompat.getColor(localeManager.context, R.color.color_dark_grey)
        val drawable = ContextCompat.getDrawable(localeManager.context, R.drawable.ic_bullet)
        // The text size is a pixel value from the dimension resource, truncated to Int for
        // AbsoluteSizeSpan.
        val contentTextSize = localeManager.context.resources.getDimension(R.dimen._12sdp).toInt()

        val mainBlocks = dto.mainBlock.map { mainBlock ->
            var notice = ""
            val contentStrings = mainBlock.content.map { mainBlockContent ->
                val builder = SpannableStringBuilder()
                // paragraphTextEnd marks where the piece now being added starts, so its style
                // spans cover only that piece.
                var paragraphTextEnd = 0
                if (mainBlockContent.notice.isNotEmpty()) {
                    // A notice with no texts becomes the entry's own grey, resized text. A notice
                    // with texts is kept aside for the block instead of being drawn.
                    if (mainBlockContent.texts.isEmpty()) {
                        builder.append(mainBlockContent.notice)
                        builder.setSpan(
                            AbsoluteSizeSpan(contentTextSize),
                            0,
                            builder.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        builder.setSpan(
                            ForegroundColorSpan(grey),
                            0,
                            builder.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Moving the start past the notice keeps later style spans off the notice
                        // text.
                        paragraphTextEnd = builder.length
                    } else {
                        notice = mainBlockContent.notice
                    }
                }

                // Pieces with empty content are skipped entirely and add no trailing space. Any
                // type other than image or text appends nothing but still gets the trailing space.
                mainBlockContent.texts.forEachIndexed { _, text ->
                    if (text.content.isEmpty()) return@forEachIndexed
                    // An image piece is one space character that carries an ImageTextSpan built
                    // from the piece's content.
                    if (text.type == TextFormatType.IMAGE.type) {
                        val flagDrawableSpan = ImageTextSpan(text.content)
                        builder.append(" ")
                        builder.setSpan(
                            flagDrawableSpan,
                            paragraphTextEnd,
                            builder.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else if (text.type == TextFormatType.TEXT.type) {
                        builder.append(text.content)
                    }
                    // For LIST style a new BulletSpan is set from position 0 to the current end
                    // after every piece, so the entry carries one bullet span for each piece
                    // added.
                    mainBlockContent.generalStyle.forEach {
                        if (it == TaxFormatStyle.LIST.style && drawable != null) {

                            builder.setSpan(
                                BulletSpan(drawable, 14 * Resources.getSystem().displayMetrics.density),
                                0,
                                builder.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    // Only RED, GREEN and BOLD are handled, and other style codes are ignored.
                    text.style.forEach {
                        when (it) {
                            TaxFormatStyle.RED.style -> {
                                val span = ForegroundColorSpan(red)
                                builder.setSpan(
                                    span,
                                    paragraphTextEnd,
                                    builder.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                            TaxFormatStyle.GREEN.style -> {
                                val span = ForegroundColorSpan(green)
                                builder.setSpan(
                                    span,
                                    paragraphTextEnd,
                                    builder.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                            TaxFormatStyle.BOLD.style -> {
                                val bold = StyleSpan(Typeface.BOLD)
                                builder.setSpan(
                                    bold,
                                    paragraphTextEnd,
                                    builder.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                    // Example: pieces "Tax" (bold) and "5%" (red) give "Tax 5% ", with bold over
                    // 0..3 and red over 4..6. Each piece, including the last, ends with a space.
                    builder.append(" ")
                    paragraphTextEnd = builder.length
                }
                // valueOf turns the builder into a SpannableString to store in the block model.
                SpannableString.valueOf(builder)
            }
            TaxesMainBlockUIModel(
                title = mainBlock.title,
                texts = contentStrings,
                notice = notice
            )
        }

        return TaxesUIModel(
            contentBlocks = mainBlocks,
            generalNotice = dto.generalNotice
        )
    }

    /**
     * A card holds at most 3 labels, and later calls are ignored once that limit is reached, so
     * the order of calls in assignDeliveryLabels decides which label is lost.
     */
    fun addLabel(item: DeliveryOptionCardUi, type: DeliveryLabelType) {
        if (item.labelList.size < 3) {
            item.labelList.add(
                LabelItemModel(
                    colorId = type.colorId,
                    name = resourceProvider.getString(type.typeNameId),
                    priority = type.priority,
                    labelCode = type.code
                )
            )
        }
    }

    /**
     * Picks up to four cards and labels them: popular, best price, optimal and fastest. Cheapness
     * is judged by fullPreselectCardPrice and speed by totalDurationWithCheapest. One card can
     * receive several labels, and with equal values minByOrNull picks the earliest card.
     */
    fun assignDeliveryLabels(miles: ArrayList<DeliveryOptionCardUi>) {
        // Popular is the cheapest card whose preselected first mile has the fixed slug; with no
        // such card, no popular label is given.
        val popularCandidate = miles
            .filter { it.preSelectedFirstMile?.slug == "meest" }
            .minByOrNull { it.fullPreselectCardPrice }

        val bestPriceCandidate = miles.minByOrNull { it.fullPreselectCardPrice }

        //optimal candidate
        val airMeestCandidates = miles.filter { it.preSelectedFirstMile?.middleMileType == MiddleMile.AIR.typeCode }
            .filter { it.preSelectedFirstMile?.slug == "meest" }
        // Optimal is the cheapest air card with that slug, or the cheapest air card of any slug if
        // none has it. No air card means no optimal label.
        val optimalPopularCandidate = if (airMeestCandidates.isEmpty()) miles
            .filter { it.preSelectedFirstMile?.middleMileType == MiddleMile.AIR.typeCode }
            .minByOrNull { it.fullPreselectCardPrice }
        else airMeestCandidates
            .minByOrNull { it.fullPreselectCardPrice }
            ?.let { candidate -> miles.firstOrNull { it == candidate } }

        // Fastest is the cheapest card among those that share the shortest total duration.
        // Example: durations 5, 3, 3 with prices 10, 20, 15 pick the third card.
        val fastDurationItems = miles
            .takeIf { it.isNotEmpty() }
            ?.let {
                val minDuration = it.minOf { item -> item.totalDurationWithCheapest }
                it.filter { item -> item.totalDurationWithCheapest == minDuration }
            }
            .orEmpty()

        val fastestCandidate = fastDurationItems.minByOrNull { it.fullPreselectCardPrice }

        // Labels are appended to existing lists and nothing is cleared first, so labels from
        // earlier calls on the same cards remain.
        popularCandidate?.let { addLabel(it, DeliveryLabelType.POPULAR) }
        bestPriceCandidate?.let { addLabel(it, DeliveryLabelType.BEST_PRICE) }
        optimalPopularCandidate?.let { addLabel(it, DeliveryLabelType.OPTIMAL) }
        fastestCandidate?.let { addLabel(it, DeliveryLabelType.FASTEST) }

        // Sorting by priority fixes the display order of labels, no matter in what order they were
        // added above.
        miles.forEach {
            if (it.labelList.size > 1) {
                it.labelList.sortBy { it.priority }
            }
        }
    }

    /**
     * dayNumber follows Calendar.DAY_OF_WEEK, where 1 is Sunday and 2 is Monday. Example: 2 gives
     * the short Monday name in the current locale, such as "Mon" for English.
     */
    fun getDayName(dayNumber: Int): String {
        val calendar = Calendar.getInstance(localeManager.getCurrentLocale())
        calendar.set(Calendar.DAY_OF_WEEK, dayNumber)
        val displayName = calendar.getDisplayName(
            Calendar.DAY_OF_WEEK,
            Calendar.SHORT,
            localeManager.getCurrentLocale()
        )
        // The name is localised with the current locale but capitalised with the device default
        // locale; a null name gives "".
        return displayName?.replaceFirstChar { it.titlecase(Locale.getDefault()) } ?: ""
    }

    fun getSendingTypeTitle(coast: String, shipmentDto: ShipmentDTO): String {
        val sendingType = shipmentDto.markers.sendingType
        // The sending-type marker is compared case-sensitively with the Agent display name. Any
        // other type gets a string resource with the cost in parentheses, and an agent gets a
        // different string resource with no cost.
        if (!sendingType.equals(DeliveryTypes.Agent.toDisplayName(resourceProvider))) {
            return "${resourceProvider.getString(2131886561)} ($coast)"
        }
        return resourceProvider.getString(2131886305)
    }

    /**
     * City comes first with no separator, and the other parts follow only when non-empty. Section,
     * apartment and buzz code add ",  " (two spaces) plus a localised label. An empty city with a
     * street present gives a leading ", ".
     */
    fun formatFullAddress(parcelAddress: ParcelAddressDTO?): String {
        val city = if (parcelAddress?.city.isNullOrEmpty().not()) "${parcelAddress?.city}" else ""
        val street = if (parcelAddress?.street.isNullOrEmpty().not()) ", ${parcelAddress?.street.orEmpty()}" else ""
        val building = if (parcelAddress?.building.isNullOrEmpty().not()) ", ${parcelAddress?.building.orEmpty()}" else ""
        val section = if (parcelAddress?.section.isNullOrEmpty().not()) ",  ${resourceProvider.getString(R.string.courier_section)} ${parcelAddress?.section.orEmpty()}" else ""
        val apartment = if (parcelAddress?.apartment.isNullOrEmpty().not()) ",  ${resourceProvider.getString(R.string.common_apartment)} ${parcelAddress?.apartment.orEmpty()}" else ""
        val buzz = if (parcelAddress?.buzzCode.isNullOrEmpty().not()) ",  ${resourceProvider.getString(R.string.courier_buzz_code)} ${parcelAddress?.buzzCode.orEmpty()}" else ""
        return city + street + building + section + apartment + buzz
    }

    /**
     * Order is city, street, building, apartment, region and then country. It has no section or
     * buzz code, and only the apartment gets a label.
     */
    fun formatAddressWithRegion(countryName: String?, parcelAddress: ParcelAddressDTO?): String {
        val city = if (parcelAddress?.city.isNullOrEmpty().not()) "${parcelAddress?.city}" else ""
        val street = if (parcelAddress?.street.isNullOrEmpty().not()) ", ${parcelAddress?.street.orEmpty()}" else ""
        val building = if (parcelAddress?.building.isNullOrEmpty().not()) ", ${parcelAddress?.building.orEmpty()}" else ""
        val apartment = if (parcelAddress?.apartment.isNullOrEmpty().not()) ",  ${resourceProvider.getString(R.string.common_apartment)} ${parcelAddress?.apartment.orEmpty()}" else ""
        val region = if (parcelAddress?.region.isNullOrEmpty().not()) ", ${parcelAddress?.region.orEmpty()}" else ""
        val country = if (!countryName.isNullOrEmpty()) ", $countryName" else ""
        return city + street + building + apartment + region + country
    }

    /**
     * The declared value is stored both raw and formatted in the given currency. The quantity is
     * shown with a unit string, and only the first IMEI is used; shouldShowImei is true when that
     * first entry is not blank.
     */
    fun toGoodsData(dto: ParcelItemDTO, currencyType: CurrencyTypes, insuranceValue: Long, meestUserUid: String?): GoodsDataUI {
        return GoodsDataUI(
            dto.id,
            dto.descriptionStandard.orEmpty(),
            dto.value.toString(),
            dto.value.formatPrice(currencyType),
            dto.numberOfItems.toString(),
            "${dto.numberOfItems} ${resourceProvider.getString(R.string.parcel_item_unit)}",
            dto.hsCode.orEmpty(),
            GoodsState.SAVED_GOODS_STATE,
            dto.descriptionStandardEn.orEmpty(),
            insuranceValue,
            declaredValueTitle = "${resourceProvider.getString(R.string.parcel_item_cost)}${currencyType.currencySymbol}",
            imei = dto.additionalFields.imei.firstOrNull() ?: "",
            shouldShowImei = dto.additionalFields.imei.firstOrNull().isNullOrBlank().not(),
            isDocument = dto.hsCode.orEmpty() == meestUserUid,
            description = dto.descriptionFree.orEmpty()
        )
    }

    /**
     * Builds a last-mile item whose agentNamePrice shows how much more this option costs than its
     * reference price. An expedited service is measured against the expedited price, and every
     * other service against the cheapest last mile.
     */
    fun toLastMileUi(
        last: MileDto,
        currency: CurrencyTypes,
        lastMileMinPrice: Double,
        expeditedLastMilePrice: Double,
        countryTo: String,
        hasNoLastMile: Boolean
    ): LastMileUi {
        val isNoReceiving = last.service.code.equals(MiddleMile.EXPEDITED.typeCode)
        // abs keeps the shown gap positive, so a price below the reference also shows with a plus
        // sign.
        val leftDistance = if (isNoReceiving) abs(expeditedLastMilePrice - last.price) else abs(
            lastMileMinPrice - last.price
        )
        // The cheapest option is recognised by exact Double equality. Example: reference 10.0 and
        // price 12.5 give a gap of 2.5, formatted with decimalCount 3 and shown as "<name> (+...
        // )".
        val isMinPrice = if (isNoReceiving) expeditedLastMilePrice == last.price else lastMileMinPrice == last.price
        val listedMinP = if (isMinPrice) {
            formatPositivePrice("0.00", currency)
        } else {
            formatPositivePrice(leftDistance.formatDouble(decimalCount = 3), currency)
        }

        // The location title uses the courier label only for an exact COURIER code; other codes
        // use the orderer label.
        val variable = if (last.service.code.equals(DeliveryServiceType.COURIER.code))
            R.string.common_courier else R.string.common_orderer
        val serviceTypeName = resourceProvider.getString(variable)

        return DeliveryMiles.LastMileUi(
            last.rateSchemaId,
            last.service.name,
            "${resourceProvider.getString(R.string.parcel_meest_flag_receiver)} $countryTo, $serviceTypeName",
            hasNoLastMile,
            last.image ?: "",
            last.logo ?: "",
            last.carrier.name,
            last.service.name,
            last.deliveryService.slug,
            last.deliveryTime.deliveryTimeFrom,
            last.deliveryTime.deliveryTimeTo,
            last.deliveryService.name
                ?: resourceProvider.getString(R.string.common_without_name),
            last.service.name,
            last.service.code,
            last.carrier.code,
            last.price,
            last.service.code,
            slug = last.carrier.slug,
            duration = last.duration,
            agentNamePrice = if (isMinPrice) last.service.name else "${last.service.name} ($listedMinP)"
        )
    }

    /**
     * Builds the delivery-options screen from the server's miles data and returns the screen model
     * together with the parcel. The parcel is a copy carrying the restored options when a draft
     * selection matched, and the input parcel otherwise.
     */
    fun buildDeliveryOptions(
        dto: DeliveryOptionsDto,
        currencyType: CurrencyTypes,
        countryFrom: String,
        countryTo: String,
        insuranceValue: Long?,
        parcel: ParcelCreationEntity
    ): Pair<DeliveryOptionsUiTransitionModel, ParcelCreationEntity> {

        val mileData: List<MilesDataDTO> = dto.milesData
        val uiItems = arrayListOf<DeliveryMiles>()
        val deliveryCards = arrayListOf<DeliveryOptionCardUi>()

        // This outer flag is true only when there is no miles data, in which case the loop below
        // never runs. Inside the loop, references before the inner declaration of the same name
        // read this outer value.
        val hasNoPartnerBlock = CollectionUtils.isEmptyList(mileData)

        mileData.forEach { mile ->
            val lastMileCheapestSettingType = parcel.deliveryDetailsCourierFrom?.lastMileCheapestSettingType
                ?: ParcelStepSettingsElementType.LAST_MILE_OTHER_MILE_CHEAPEST.apiCode

            // The reference first-mile price is that of the cheapest courier first mile, or of the
            // cheapest first mile when none is courier. minBy throws when an entry has no first
            // miles, so every entry needs at least one.
            val lastMilePriceAirDefault = mile.firstMiles.filter {
                it.service.code == DeliveryTypes.Courier.toDisplayName(resourceProvider)
            }.minByOrNull { it.price } ?: mile.firstMiles.minBy { it.price }

            val firstMileMinPrice = lastMilePriceAirDefault.price

            // OTHER_MILE_CHEAPEST orders last miles by service code. Otherwise they are ordered by
            // price, with the cheapest courier moved to the front. Example: pickup 5, courier 7,
            // courier 9 → courier 7, pickup 5, courier 9.
            val listMiles =
                if (lastMileCheapestSettingType == ParcelStepSettingsElementType.LAST_MILE_OTHER_MILE_CHEAPEST.apiCode)
                    mile.lastMiles.sortedBy { it.service.code }
                else mile.lastMiles.filter {
                    it.service.code == DeliveryTypes.Courier.toDisplayName(resourceProvider)
                }.minByOrNull { it.price }.let { defaultMile ->
                    val mutableList = mile.lastMiles.sortedBy { it.price }.toMutableList()
                    // remove takes out the first equal element before it is reinserted at index 0,
                    // so the list keeps its size.
                    defaultMile?.let {
                        mutableList.remove(it)
                        mutableList.add(0, it)
                    }
                    mutableList
                }

            // The expedited reference is the cheapest expedited last mile's price, or 0.0 when the
            // entry has none.
            val expeditedLastMilePrice = mile.lastMiles.filter {
                it.service.code == MiddleMile.EXPEDITED.typeCode
            }.minByOrNull { it.price }?.price ?: 0.0

            val hasNoLastMile = CollectionUtils.isEmptyList(mile.lastMiles)

            // The cheapest last mile overall sets the price reference, the card total and the
            // fastest-label duration. It need not be the first item of the ordered list shown to
            // the user.
            val cheapestLastMile = mile.lastMiles.minByOrNull { it.price }
            val lastMileMinPrice = cheapestLastMile?.price ?: 0.0
            // mapTo keeps the order chosen above, so the first item here becomes the card's
            // default last mile.
            val lastMilesList: ArrayList<LastMileUi> = listMiles.mapTo(ArrayList(listMiles.size)) {
                toLastMileUi(
                    last = it,
                    currency = currencyType,
                    lastMileMinPrice = lastMileMinPrice,
                    expeditedLastMilePrice = expeditedLastMilePrice,
                    countryTo = countryTo,
                    hasNoLastMile = hasNoLastMile
                )
            }

            val firstMiles = mile.firstMiles.map {
                // Example: reference 4.0 and first-mile price 6.5 give "+... 2.5" after
                // formatDouble, while the reference mile itself gets "+... 0.00".
                val lastMileUpPrice = when {
                    firstMileMinPrice == it.price -> {
                        formatPositivePrice("0.00", currencyType)
                    }

                    else -> {
                        val price = abs(firstMileMinPrice - it.price).formatDouble(
                            decimalCount = 3
                        )
                        formatPositivePrice(price, currencyType)
                    }
                }

                // The middle-mile type and id are the same for every first mile of this entry, so
                // they also set the badge and the label text.
                val middleMileType = mile.middleMile.service.code
                val hasNoLast = CollectionUtils.isEmptyList(mile.lastMiles)
                if (hasNoPartnerBlock) {
                    lastMilesList.firstOrNull()?.isSelected = true
                }
                val serviceTypeName = if (it.service.code == DeliveryServiceType.COURIER.code) {
                    resourceProvider.getString(R.string.common_courier)
                } else {
                    resourceProvider.getString(R.string.common_orderer)
                }

                // Every first mile of this entry receives the same lastMilesList instance, which
                // the card also holds. A selection flag changed on one last mile is therefore seen
                // through all of them.
                DeliveryMiles.FirstMileUi(
                    "${resourceProvider.getString(R.string.parcel_meest_flag_sender)} $countryFrom, $serviceTypeName",
                    it.service.name,
                    middleMileType,
                    mile.middleMile.id,
                    it.logo,
                    it.image,
                    it.carrier.name,
                    it.duration,
                    it.deliveryService?.slug,
                    it.carrier.slug,
                    "${it.carrier.name} ${it.service.name}",
                    it.deliveryTime.deliveryTimeFrom,
                    it.deliveryTime.deliveryTimeTo,
                    it.deliveryService?.name
                        ?: resourceProvider.getString(R.string.common_without_name),
                    it.service.code,
                    mile.middleMile.rateSchemaId,
                    it.price,
                    lastMilesList,
                    hasNoLast,
                    insuranceValue,
                    hasNoPartnerBlock,
                    getBadgeRes(middleMileType),
                    getLabel(middleMileType, resourceProvider),
                    it.service.name,
                    it.service.code,
                    currencyType,
                    parseTextWithLinks(mile.hints),
                    lastMileUpPrice
                )
            }

            // The default first mile uses the same courier-first rule as the reference price
            // above, but is chosen among the UI items so that the selected object is the one
            // shown.
            val defaultMile = firstMiles.filter {
                it.serviceCode == DeliveryTypes.Courier.toDisplayName(resourceProvider)
            }.minByOrNull { it.price } ?: firstMiles.minBy { it.price }

            // The same rule is applied to the DTOs here, and the RANGE delivery text uses this
            // mile's from/to times.
            val preselectedFirstMile = mile.firstMiles.filter {
                it.service.code == DeliveryTypes.Courier.toDisplayName(resourceProvider)
            }.minByOrNull { it.price } ?: mile.firstMiles.minBy { it.price }

            // The first item equal to defaultMile is flagged as selected.
            firstMiles
                .firstOrNull { it == defaultMile }
                ?.isSelected = true

            // Example: default first mile 4.0 plus cheapest last mile 6.0 plus middle mile 20.0
            // gives fullPrice 30.0. The number is used for label ranking, and the formatted string
            // is shown.
            val itemPrice = defaultMile.price + lastMileMinPrice
            val fullPrice = mile.middleMile.price + itemPrice
            // Cards whose default first mile is on an expedited middle mile show the price with a
            // trailing asterisk.
            val isCrud = defaultMile.middleMileType == MiddleMile.EXPEDITED.typeCode
            val formatPrice = fullPrice.formatPrice(defaultMile.currencyTypes)
            val fullSum = if (isCrud) "${formatPrice}*" else formatPrice

            // A missing cheapest last mile adds 0. The total feeds totalDurationWithCheapest,
            // which assignDeliveryLabels uses to choose the fastest card.
            val fullDuration =
                defaultMile.duration + mile.middleMile.duration + (cheapestLastMile?.duration
                    ?: 0)

            val iconRes = getIconRes(mile.middleMile.service.code)

            // A null or unknown behaviour value maps to STATIC.
            fun mapDeliveryTimeType(type: String?): DeliveryDateType =
                DeliveryDateType.entries.find { it.value == (type ?: "") } ?: DeliveryDateType.STATIC

            // The first DELIVERY_TIME behaviour decides the date style. A missing DELIVERY_METRIC
            // gives an empty unit, which TimeUnit.find turns into DAY below.
            val deliveryItem = mile.behaviour.firstOrNull {
                it.name == BehaviourKey.DELIVERY_TIME.apiCode
            }
            val deliveryMeasurement = mile.behaviour.find { it.name == BehaviourKey.DELIVERY_METRIC.apiCode }?.value.orEmpty()
            val deliveryDateType = mapDeliveryTimeType(deliveryItem?.value)

            // A mile with no last miles makes no card, as a card needs a preselected last mile.
            // BLOCK_MILE and ONE_MILE take their last-mile duration from this item, which after
            // sorting is the first entry in the shown order.
            val defaultLastMile = lastMilesList.firstOrNull() ?: return@forEach
            // Marked as defaultMile is among the first miles: the card's last-mile block shows the selected one.
            defaultLastMile.isSelected = true
            val timeUnit = TimeUnit.find(deliveryMeasurement) ?: TimeUnit.DAY
            val locale = localeManager.getCurrentLocale()

            @StringRes
            val startDeliveryText: Int = R.string.parcel_time_to

            // Builds the delivery-time text shown on the card. STATIC shows the middle mile's
            // fixed text, FROM and TO both give "<time-to string> <plural of sum>", and RANGE
            // gives two such phrases.
            val displayDeliveryTime = when (deliveryDateType) {
                DeliveryDateType.STATIC -> mile.middleMile.staticDeliveryTime.deliveryTimeDetails.orEmpty()

                DeliveryDateType.FROM -> {
                    // The sum uses the default first mile, middle and default last mile durations.
                    // Example: 2 + 5 + 1 = 8, written with pluralUtils for 8 of timeUnit.
                    val endPeriod =
                        defaultMile.duration + mile.middleMile.duration + defaultLastMile.duration
                    "${resourceProvider.getString(startDeliveryText)} ${
                        pluralUtils.getPluralForm(
                            locale,
                            endPeriod,
                            timeUnit
                        )
                    }"
                }

                DeliveryDateType.TO -> {
                    // TO builds exactly the same text as FROM.
                    val endPeriod =
                        defaultMile.duration + mile.middleMile.duration + defaultLastMile.duration

                    "${resourceProvider.getString(startDeliveryText)} ${
                        pluralUtils.getPluralForm(
                            locale,
                            endPeriod,
                            timeUnit
                        )
                    }"
                }

                DeliveryDateType.RANGE -> {
                    // RANGE adds the from times and, separately, the to times of the preselected
                    // first mile, the middle mile and the cheapest last mile, not the default last
                    // mile. A missing last mile counts as 0.
                    val startPeriod =
                        preselectedFirstMile.deliveryTime.deliveryTimeFrom + mile.middleMile.deliveryTime.deliveryTimeFrom +
                                (cheapestLastMile?.deliveryTime?.deliveryTimeFrom ?: 0)
                    val endPeriod =
                        preselectedFirstMile.deliveryTime.deliveryTimeTo + mile.middleMile.deliveryTime.deliveryTimeTo +
                                (cheapestLastMile?.deliveryTime?.deliveryTimeTo ?: 0)
                    val startDelivery =
                        "${resourceProvider.getString(startDeliveryText)} ${
                            pluralUtils.getPluralForm(
                                locale,
                                startPeriod,
                                timeUnit
                            )
                        }"
                    // Both phrases start with the same string resource and are joined by a single
                    // space.
                    val endDelivery =
                        "${resourceProvider.getString(startDeliveryText)} ${
                            pluralUtils.getPluralForm(
                                locale,
                                endPeriod,
                                timeUnit
                            )
                        }"

                    "$startDelivery $endDelivery"
                }
            }

            // The inner flag, computed from this entry's first miles, is the value stored on the
            // card.
            val hasNoPartnerBlock = CollectionUtils.isEmptyList(firstMiles)

            // Each marker becomes a tag with an icon, text and color. An unrecognised marker
            // throws and stops the whole build; the tags are sorted by their priority.
            val tags = mile.markers.map { type ->
                when (type) {
                    DeliveryOptionTags.NO_LABEL.typeCode -> DeliveryOptionTagItemModel(
                        icon = R.drawable.ic_help_label,
                        tagName = resourceProvider.getString(R.string.common_details),
                        textColor = R.color.color_green,
                        sortPriority = DeliveryOptionTags.NO_LABEL.priority

                    )

                    DeliveryOptionTags.PAY_DROP_OFF.typeCode -> DeliveryOptionTagItemModel(
                        icon = R.drawable.ic_tag_pay_label,
                        tagName = resourceProvider.getString(R.string.parcel_first_mile_pay_to_office),
                        textColor = R.color.color_orange,
                        sortPriority = DeliveryOptionTags.PAY_DROP_OFF.priority
                    )

                    DeliveryOptionTags.PAY_ONLINE.typeCode -> DeliveryOptionTagItemModel(
                        icon = R.drawable.ic_tag_pay_label,
                        tagName = resourceProvider.getString(R.string.parcel_first_mile_pay_online),
                        textColor = R.color.color_orange,
                        sortPriority = DeliveryOptionTags.PAY_ONLINE.priority
                    )

                    DeliveryOptionTags.LABEL.typeCode -> DeliveryOptionTagItemModel(
                        icon = R.drawable.ic_label,
                        tagName = resourceProvider.getString(R.string.common_label),
                        textColor = 2131034994,
                        sortPriority = DeliveryOptionTags.LABEL.priority
                    )

                    else -> throw IllegalArgumentException("Unsupported type = $type")
                }
            }.sortedBy { it.sortPriority }

            // The card keeps the middle mile's static delivery text, or "" when there is none.
            val middleStaticTimeDelivery = mile.middleMile.staticDeliveryTime.deliveryTimeDetails ?: ""

            val aviaMile = mile.middleMile.let {
                DeliveryMiles.MiddleMile(
                    rateSchemaId = it.rateSchemaId,
                    carrierSlug = it.carrier.slug,
                    serviceName = it.service.name,
                    serviceCode = it.service.code,
                    duration = it.duration,
                    price = it.price,
                    currency = it.currency,
                    deliveryMethod = it.deliveryMethod,
                    id = it.id
                )
            }

            // A card holds both fullPrice (the formatted string) and fullPreselectCardPrice (the
            // number). assignDeliveryLabels ranks by the number.
            deliveryCards.add(
                DeliveryOptionCardUi(
                    defaultMile,
                    firstMiles,
                    defaultLastMile,
                    lastMilesList,
                    hasNoPartnerBlock,
                    mile.middleMile.price,
                    aviaMile,
                    iconRes,
                    tagsList = tags,
                    fullPreselectCardPrice = fullPrice,
                    totalDurationWithCheapest = fullDuration,
                    middleMileStatickDuration = middleStaticTimeDelivery,
                    preselectedDateByBehaviors = displayDeliveryTime,
                    dateRule = deliveryDateType,
                    deliveryMetricValue = deliveryMeasurement,
                    middleMileDeliveryTimeFrom = mile.middleMile.deliveryTime.deliveryTimeFrom,
                    middleMileDeliveryTimeTo = mile.middleMile.deliveryTime.deliveryTimeTo,
                    fullPrice = fullSum
                )
            )
        }

        // Middle miles are de-duplicated by equality in first-seen order, so entries that share a
        // middle mile produce one tab.
        val finalMiles = mutableListOf<MiddleMileDto>()

        mileData.forEach {
            if (!finalMiles.contains(it.middleMile)) {
                finalMiles.add(it.middleMile)
            }
        }

        val mileUIItem: List<MiddleMileUi> = finalMiles.map {
            val type = it.service.code
            // The grouped price range is picked by middle-mile type. A missing groupedPrices or an
            // unlisted type gives no price, so the range text is "".
            val priceMile = dto.groupedPrices?.let { prices ->
                when (type) {
                    MiddleMile.AIR.typeCode -> prices.air
                    MiddleMile.SEA.typeCode -> prices.sea
                    MiddleMile.EXPEDITED.typeCode -> prices.expedited
                    MiddleMile.CAR.typeCode -> prices.car
                    MiddleMile.UNDEFINED.typeCode -> prices.undefined
                    else -> null
                }
            }

            val finalPrice = priceMile?.let { price ->
                if (price.from == price.to) {
                    price.from.formatPrice(currencyType)
                } else {
                    val from = price.from.formatPrice(currencyType) ?: ""
                    val to = price.to.formatPrice(currencyType) ?: ""
                    "$from - $to"
                }
            }.orEmpty()

            val timeStringMile =
                dto.staticTimeStrings?.let { strings ->
                    when (type) {
                        MiddleMile.AIR.typeCode -> strings.air
                        MiddleMile.SEA.typeCode -> strings.sea
                        MiddleMile.EXPEDITED.typeCode -> strings.expedited
                        MiddleMile.CAR.typeCode -> strings.car
                        MiddleMile.UNDEFINED.typeCode -> strings.undefined
                        else -> null
                    }
                }.orEmpty()

            // UNDEFINED shares CAR's priority, and a type outside the listed ones throws.
            val priorityByType = when (type) {
                MiddleMile.ALL.typeCode -> MiddleMile.ALL.priority
                MiddleMile.AIR.typeCode -> MiddleMile.AIR.priority
                MiddleMile.SEA.typeCode -> MiddleMile.SEA.priority
                MiddleMile.EXPEDITED.typeCode -> MiddleMile.EXPEDITED.priority
                MiddleMile.CAR.typeCode, MiddleMile.UNDEFINED.typeCode -> MiddleMile.CAR.priority
                else -> throw IllegalArgumentException("Unsupported type $type")
            }

            val iconRes = when (type) {
                MiddleMile.AIR.typeCode -> R.drawable.ic_airplane_mile_ui
                MiddleMile.SEA.typeCode -> 2131165756
                MiddleMile.EXPEDITED.typeCode -> R.drawable.ic_expedited_mile_ui
                MiddleMile.CAR.typeCode, MiddleMile.UNDEFINED.typeCode -> R.drawable.ic_car_mile_ui
                else -> throw IllegalArgumentException("Unsupported type $type")
            }
            val iconInfo = when (type) {
                MiddleMile.ALL.typeCode,
                MiddleMile.SEA.typeCode, MiddleMile.AIR.typeCode -> R.color.color_grey_text
                MiddleMile.EXPEDITED.typeCode -> R.color.expedited
                MiddleMile.CAR.typeCode, MiddleMile.UNDEFINED.typeCode -> R.color.color_grey_text
                else -> throw IllegalArgumentException("Unsupported type $type")
            }
            // Unlike the when blocks above, these background checks ignore case.
            val iconBackgroundRes = when {
                type.equals(MiddleMile.AIR.typeCode, true) || type.equals(MiddleMile.SEA.typeCode, true) -> 2131165653
                type.equals(MiddleMile.EXPEDITED.typeCode, true) -> 2131165654
                type.equals(MiddleMile.CAR.typeCode, true) || type.equals(MiddleMile.UNDEFINED.typeCode, true) -> 2131165653
                else -> throw IllegalArgumentException("Unsupported type $type")
            }
            val infoBackgroundRes = when {
                type.equals(MiddleMile.ALL.typeCode, true) || type.equals(MiddleMile.AIR.typeCode, true) ||
                        type.equals(MiddleMile.SEA.typeCode, true) -> R.color.color_lavender_grey
                type.equals(MiddleMile.EXPEDITED.typeCode, true) -> R.color.expedited
                type.equals(MiddleMile.CAR.typeCode, true) || type == MiddleMile.UNDEFINED.typeCode -> R.color.color_lavender_grey
                else -> throw IllegalArgumentException("Unsupported type $type")
            }

            // Constructor arguments are positional. Every tab gets the same lavender grey in the
            // fifth slot, and the type-specific colors go into the named arguments.
            MiddleMileUi(
                it.id,
                it.rateSchemaId,
                priorityByType,
                iconRes,
                R.color.color_lavender_grey,
                iconInfo,
                getLabel(type, resourceProvider),
                type,
                daysRange = timeStringMile,
                priceRange = finalPrice,
                timeContainer = getBadgeRes(type),
                deliveryCartIcon = iconBackgroundRes,
                timeTextColor = infoBackgroundRes
            )
        }

        // Tabs are ordered by the priorities worked out above.
        val airMileRes = mileUIItem.sortedBy {
            it.priority
        }.toMutableList()


        // With one middle-mile type or none the tab list is emptied. The header then gets an empty
        // list and no direction sheet is built.
        if (airMileRes.size <= 1) {
            airMileRes.clear()
        }

        // This must run before the tab selection, the labels and the scroll index, because it sets
        // isSelectedCard on the cards and returns the draft's saved options. For any status other
        // than "draft" it returns null.
        val lastCase = applyPreselectedOptions(parcel, deliveryCards)

        if (parcel.status.equals("draft", true) && lastCase != null) {
            // On a draft the tab whose type matches the saved middle mile is selected, or the
            // first tab if none matches. The flag set here is read just below.
            val activeMiddleMileType = airMileRes
                .firstOrNull { it.mileType == lastCase.selectedMiddleMile?.serviceCode }
                ?: airMileRes.firstOrNull()

            activeMiddleMileType?.isSelected = true
        }

        // No selected tab gives -1, which the header turns into index 0.
        val activeMiddleMileType = airMileRes.indexOfFirst { it.isSelected }

        airMileRes.let {
            uiItems.add(
                DeliveryMiles.HeaderMileUi(
                    resourceProvider.getString(R.string.parcel_mile_variety),
                    it,
                    activeMiddleMileType.takeIf { it != -1 } ?: 0)
            )
        }
        // Labels are given after the draft selection. sortLabeledFirst then reorders the cards, so
        // their order on screen can differ from the order they were built in.
        assignDeliveryLabels(deliveryCards)
        val partnerBlock = deliveryCards.sortLabeledFirst()

        uiItems.addAll(partnerBlock)

        // The direction sheet has a header, one item per tab and a footer. It is empty whenever
        // the tabs were cleared above.
        val eftBlock: MutableList<MiddleMileListItem> = if (airMileRes.size <= 1) {
            mutableListOf()
        } else {
            MiddleMileListItem.Header(
                resourceProvider.getString(R.string.parcel_direction)
            ).let {
                mutableListOf<MiddleMileListItem>().apply {
                    add(0, it)

                    val packageMiles = airMileRes.map {
                        MiddleMileListItem.Item(it)                    }
                    addAll(packageMiles)

                    add(
                        MiddleMileListItem.Footer(
                            resourceProvider.getString(R.string.parcel_view_detailed_instruction)
                        ))
                }
            }
        }

        // The sheet opens on its own only when there are tabs and the parcel has no draft
        // parameters.
        val openBottom =
            eftBlock.isNotEmpty() && parcel.draftParcelParamsEntity == null


        // uiItems starts with the header, so a selected card's position among the cards is shifted
        // by one. Example: the third card selected gives 3, and no selected card gives 0.
        val partnerBlockSelectedPosition = uiItems.filterIsInstance<DeliveryOptionCardUi>()
            .indexOfFirst { it.isSelectedCard }.let { index ->
                if (index == -1) 0 else index + 1
            }

        val deliveryOptionResult = DeliveryOptionsUiTransitionModel(
            showMiddleMiddleMileList = openBottom,
            deliveryMilesList = uiItems,
            middleMileItems = eftBlock,
            scrollTo = partnerBlockSelectedPosition,
            animateMilesTabs = false
        )

        // The parcel is copied with the saved options only when a draft card matched; otherwise
        // the input parcel is returned unchanged.
        val updatedParcelCreationEntity = lastCase?.let { preselected ->
            parcel.copy(deliveryOptions = preselected)
        }

        return deliveryOptionResult to (updatedParcelCreationEntity ?: parcel)
    }

    /**
     * PROMO lines are formatted as discounts with their own text color, and all other lines are
     * formatted as plain prices. The taxes value is the TAXES line's value, or 0.0 when there is
     * none.
     */
    fun toPriceEntity(dto: ShipmentDTO, currencyType: CurrencyTypes): PriceEntity {
        val taxesModel = dto.priceDetails.find {
            it.type == PriceDetailsType.TAXES.apiCodeType
        }
        val prices: List<PriceUIModel> = dto.priceDetails.map { pr ->
            when (pr.type) {
                PriceDetailsType.PROMO.apiCodeType -> {
                    PriceUIModel(
                        title = pr.description,
                        price = pr.value.formatDiscountPrice(currencyType, true),
                        priceValue = pr.value,
                        type = pr.type,
                        textColor = ContextCompat.getColor(localeManager.context, 2131034977)
                    )
                }

                else -> {
                    PriceUIModel(
                        title = pr.description,
                        price = pr.value.formatPrice(currencyType),
                        priceValue = pr.value,
                        type = pr.type
                    )
                }
            }
        }
        // The shown total uses the converted price, while priceValue and priceCurrency keep the
        // original price. Missing sender or receiver codes default to "US", and link is a fixed
        // string.
        return PriceEntity(
            totalPrice = dto.convertedPrice.totalPrice.formatPrice(currencyType),
            prices = prices,
            taxesPriceValue = taxesModel?.value ?: 0.0,
            deliveryTime = dto.deliveryTimeString,
            priceValue = dto.price.totalPrice,
            priceCurrency = dto.price.currency,
            countryFromCode = dto.sender?.country ?: "US",
            countryToCode = dto.receiver?.country ?: "US",
            link = "https://www.canada.ca/en/revenue-agency/services/tax/businesses/topics/gst-hst-businesses/charge-collect-which-rate/calculator.html#clcltr")
    }

    fun toPromoCodeUi(shipmentDto: ShipmentDTO, currencyType: CurrencyTypes): PromoCodeUI? {
        return if (shipmentDto.promoCodes.isNotEmpty()) {
            // Only the last promo code in the list is mapped. An empty list gives null.
            shipmentDto.promoCodes.last().run {
                PromoCodeUI(
                    id = id,
                    code = code,
                    discount = discount,
                    discountText = "${resourceProvider.getString(R.string.parcel_shipment_plus)} ${
                        discount.formatDiscountPrice(currencyType, false)
                    }"
                )
            }
        } else {
            null
        }
    }

    /**
     * Builds a pickup-point model. It formats distance, weight limit, address and weekly hours,
     * and finds today's opening hours to set the sheet height.
     */
    fun toPudoUi(
        dto: PudoDTO,
        isBig: Boolean,
        countryCode: String?
    ): PudoUI {
        // Получаем номер текущего дня недели
        val weekDay = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val date: LocalDate = LocalDate.now()
            // LocalDate numbers Monday 1 to Sunday 7, and value % 7 + 1 turns that into Calendar
            // numbering. Example: Monday 1 → 2 and Sunday 7 → 1. The server's dayNumber is
            // compared with this value.
            date.dayOfWeek.value % 7 + 1
        } else {
            val calendar: GregorianCalendar = GregorianCalendar()
            calendar.get(Calendar.DAY_OF_WEEK)
        }

        // Фильтруем рабочее время и форматируем
        val workingTimeFull = dto.workingTime.firstOrNull { it.dayNumber.toInt() == weekDay }
        val startWorkingTime = workingTimeFull?.let {
            // Hours are shown only when openTime is present; a null closeTime then shows as an
            // empty part after " - ".
            if (it.openTime != null) "${it.openTime.orEmpty()} - ${it.closeTime.orEmpty()}" else ""
        } ?: ""

        // The distance unit is lowercased with the device locale before its first letter is capitalized.
        val distance = "${dto.distance.distance.toDoubleValue().formatDecimal("#.##")} ${dto.distance.unitOfMeasurement.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }}"
        val maxWeightLimit = dto.limitWeight
        // Big points show the raw limit text, or "10000", with the kg string. Other points parse
        // the limit, truncate it to Int, format it with thousands grouping and use a different
        // string. Example: "2500.7" → 2500.
        val maxWeight = if (isBig) "${maxWeightLimit.ifEmpty { "10000" }} ${resourceProvider.getString(R.string.parcel_location_meest_kg)}"
        else "${(if (maxWeightLimit.isNotEmpty()) dto.limitWeight.toDoubleValue().toInt() else 10000).formatThousands()} ${resourceProvider.getString(R.string.parcel_trip_item_size)}"
        val maxSize = "${resourceProvider.getString(R.string.parcel_type_item_size)} $maxWeight"

        // Форматируем адрес
        val street = dto.address.street?.let { it.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) } } ?: ""
        // The building is added after ", " only when present, and the street is lowercased and
        // then given a capital first letter.
        val building = dto.address.building?.let { ", $it" } ?: ""
        val location = "$street$building"

        // Формируем список рабочих часов
        val workingTimeList = dto.workingTimePartlySeparated.map { day ->
            val openTime = day.operatingHours.openTime
            val closeTime = day.operatingHours.closeTime

            // A one-day period shows a single day name, and a multi-day period shows "start -
            // end". A closed period shows the closed string instead of hours, and getDayName uses
            // the Calendar day numbering.
            if (day.oneDayPeriod) {
                val dayName = getDayName(day.begin.dayNumber.toInt())
                if (day.operatingHours.closed)
                WorkingHoursUI(
                    time = "$dayName: ${resourceProvider.getString(R.string.parcel_closed_pudo)}",
                    isClosed = day.operatingHours.closed
                ) else
                    WorkingHoursUI(
                        "$dayName: $openTime - $closeTime",
                        isClosed = day.operatingHours.closed
                    )
            } else {
                val startDayName = getDayName(day.begin.dayNumber.toInt())
                val endDayName = getDayName(day.end.dayNumber.toInt())
                if (day.operatingHours.closed)
                    WorkingHoursUI(
                        "$startDayName - $endDayName: ${resourceProvider.getString(R.string.parcel_closed_pudo)}",
                        isClosed = day.operatingHours.closed
                    ) else
                    WorkingHoursUI(
                        "$startDayName - $endDayName: $openTime - $closeTime",
                        isClosed = day.operatingHours.closed
                    )
            }
        }

        // Name and city are lowercased and then given a capital first letter. locationDetails
        // falls back to fullAddress when empty, and the sheet height uses one of two dimensions
        // depending on whether today's hours were found.
        return PudoUI(
            pudoId = dto.id,
            logo = dto.icon ?: "",
            name = dto.name.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) },
            city = dto.address.city.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) },
            distance = distance,
            address = location,
            fullAddress = dto.fullAddress,
            workTime = startWorkingTime,
            workingHours = workingTimeList,
            paymentMethods = dto.paymentMethods ?: emptyList(),
            customerSupportLinks = emptyList(),
            maxWeight = maxSize,
            locationDetails = dto.locationDetails.ifEmpty { dto.fullAddress },
            lat = dto.geocode.latitude.toDoubleValue(),
            lng = dto.geocode.longitude.toDoubleValue(),
            bottomBehaviorHeight = (if (startWorkingTime.isNotEmpty()) localeManager.context.resources.getDimension(2131100610)
            else localeManager.context.resources.getDimension(2131100609)).toInt(),
            moreDetails = resourceProvider.getString(R.string.parcel_ref_meest_point_pudo),
            supportPhoneNumber = dto.phoneNumber,
            supportPhoneNumbers = dto.phoneNumbers ?: emptyList(),
            iconUrl = countryCode ?: "",
            null
        )
    }


}
