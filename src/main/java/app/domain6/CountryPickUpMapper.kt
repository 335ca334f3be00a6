/*
 * Turns country, shipment-direction and courier pick-up responses from the network into local
 * entities and UI models, and holds no state between calls. toCountryEntity and
 * toAvailableCountries read the same CountryDto in two shapes and convert administrative units the
 * same way in both. toShipmentDirectionsEntity flattens one directions response into five row
 * lists that are returned together. toPickUpData first writes default flags back into the given
 * PickUpWindowsDto, then reads those flags to pick the selected date and slot, and calls
 * weekdayName to label each date.
 */
package app.domain6

import datetime.formatToDayMonth

import com.elmelix.meestcore.R
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestcore.data.local.model.SupportItem
import com.elmelix.meestcore.data.local.model.country.AdministrativeUnitsEntity
import com.elmelix.meestcore.data.local.model.country.AppMenuLinkEntity
import com.elmelix.meestcore.data.local.model.country.CarrierInfoEntity
import com.elmelix.meestcore.data.local.model.country.CountryEntity
import com.elmelix.meestcore.data.local.model.country.CountrySettingsEntity
import com.elmelix.meestcore.data.network.model.response.country.CountryDto
import com.elmelix.meestcore.data.network.model.response.pickUp.PickUpWindowsDto
import com.elmelix.meestcore.data.network.model.response.pickUp.TimeSlotDto
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao_Impl
import com.elmelix.meestcore.data.local.model.shipment.CountrySettingEntity
import com.elmelix.meestcore.data.local.model.shipment.DefaultSettingEntity
import com.elmelix.meestcore.data.local.model.shipment.DirectionCountryEntity
import com.elmelix.meestcore.data.local.model.shipment.ReceiverPinnedEntity
import com.elmelix.meestcore.data.local.model.shipment.SenderPinnedEntity
import com.elmelix.meestcore.data.network.model.response.shipment.AllCountriesListDto
import com.elmelix.meestcore.data.network.model.response.shipment.DirectionCountryDto
import com.elmelix.meestcore.domain.model.country.AdditionalFieldsRule
import com.elmelix.meestcore.domain.model.country.CountrySettingsType
import com.elmelix.meestcore.domain.model.googleAutocomplete.StateTransitionModel
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotDateUi
import com.elmelix.meestcore.domain.model.pickUpCourier.SlotTimeUi

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Every function builds its result only from its arguments, so calls may come in any order.
 */
object CountryPickUpMapper {

    /**
     * The formatter and Calendar.getInstance both use the default time zone, so the weekday read
     * back is the one of the parsed date. An unparseable string makes parse throw a ParseException
     * instead of returning a value.
     */
    @JvmStatic
    fun weekdayName(dateStr: String, resourceProvider: ResourceProvider): String {
        val date =
            SimpleDateFormat(
                DateTimeFormats.KYC_DATE_FORMAT.value,
                Locale.getDefault()
            ).parse(dateStr)
        val calendar = Calendar.getInstance().apply {
            // The time is set only when parse gives a non-null date; otherwise the calendar keeps
            // the current moment.
            date?.let { time = it }
        }
        return resourceProvider.getString(
            when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> R.string.pick_up_day_monday
                Calendar.TUESDAY -> R.string.pick_up_day_tuesday
                Calendar.WEDNESDAY -> R.string.pick_up_day_wednesday
                Calendar.THURSDAY -> R.string.pick_up_day_thursday
                Calendar.FRIDAY -> R.string.pick_up_day_friday
                Calendar.SATURDAY -> R.string.pick_up_day_saturday
                else -> R.string.pick_up_day_sunday
            }
        )
    }

    /**
     * Copies the response field by field, with nested lists converted element by element in their
     * original order.
     */
    @JvmStatic
    fun toCountryEntity(dto: CountryDto): CountryEntity {
        // Support links arrive as a list of lists and are stored as one flat list, so [[a, b],
        // [c]] becomes [a, b, c] and the grouping is lost.
        val support = dto.support.flatten().map { item ->
            SupportItem(type = item.type, url = item.url)
        }
        return CountryEntity(
            countryCode = dto.countryCode,
            localName = dto.countryDetails.localizedName,
            defaultLanguage = dto.defaultLanguage,
            enName = dto.enName,
            flagEmoji = dto.flagEmoji,
            flagEmoji2 = dto.flagEmoji2,
            flagImage = dto.flagImage,
            defaultMeasures = dto.defaultMeasures,
            countryCodeAlpha3 = dto.countryCodeAlpha3,
            defaultCurrency = dto.defaultCurrency,
            allowedLanguages = dto.allowedLanguages,
            allowedCurrencies = dto.allowedCurrencies,
            links = dto.links,
            settings = dto.settings.map {
                // Each setting becomes one row with the same category, name and value; duplicates
                // are kept.
                CountrySettingsEntity(
                    category = it.category,
                    name = it.name,
                    value = it.value
                )
            },
            flags = dto.flags,
            supportLinks = support,
            adminUnits = AdministrativeUnitsEntity(
                title = dto.administrativeUnits.title,
                allowedValues = dto.administrativeUnits.allowedValues.map { item ->
                    StateTransitionModel(
                        stateName = item.value,
                        stateCodes = item.keys
                    )
                },
                placeholder = dto.administrativeUnits.placeholder ?: "",
                selectedValue = dto.administrativeUnits.selectedValue ?: ""
            ),
            carrierInfo = dto.carrierInfo.map { item ->
                CarrierInfoEntity(item.name, item.slug, item.image, item.logo, item.default)
            },
            appMenuLinks = dto.appMenuLinks.map { item ->
                AppMenuLinkEntity(item.type, item.link)
            }
        )
    }

    /**
     * Gives one entity per DTO in input order; the ArrayList is sized to the input up front.
     */
    @JvmStatic
    fun toAvailableCountries(list: List<CountryDto>): ArrayList<AvailableCountryEntity> {
        return list.mapTo(ArrayList(list.size)) { dto ->
            AvailableCountryEntity(
                code = dto.countryDetails.code,
                emojiCode = dto.countryDetails.emoji,
                dialCode = dto.countryDetails.dialCode,
                localizedName = dto.countryDetails.localizedName,
                additionalFieldRule = dto.settings.firstOrNull {
                    // The first setting with this name wins; when none exists, the rule falls back
                    // to HIDE.
                    it.name == CountrySettingsType.ADDITIONAL_FIELDS.apiCode
                }?.value ?: AdditionalFieldsRule.HIDE.apiCode,
                zipTitleRule = dto.settings.firstOrNull {
                    // A missing postal-code-name setting gives an empty title rule rather than
                    // null.
                    it.name == CountrySettingsType.POSTAL_CODE_NAME.apiCode
                }?.value ?: "",
                adminUnits = AdministrativeUnitsEntity(
                    title = dto.administrativeUnits.title,
                    allowedValues = dto.administrativeUnits.allowedValues.map {
                        // Same administrative-unit conversion as in toCountryEntity: each allowed
                        // value becomes a state name with its codes, and null placeholder or
                        // selection becomes an empty string.
                        StateTransitionModel(
                            stateName = it.value,
                            stateCodes = it.keys
                        )
                    },
                    placeholder = dto.administrativeUnits.placeholder ?: "",
                    selectedValue = dto.administrativeUnits.selectedValue ?: ""
                ),
                privacyPolicyLink = dto.links.privacyLink,
                termsOfUseLink = dto.links.termsOfUseLink,
                deliveryRulesLink = dto.links.deliveryRules,
                appMenuLinks = dto.appMenuLinks.map { item ->
                    AppMenuLinkEntity(item.type, item.link)
                }
            )
        }
    }

    /**
     * Splits the directions list into the rows of the five tables; pins keep their list order as
     * orderIndex.
     */
    fun toShipmentDirectionsEntity(dto: AllCountriesListDto): ShipmentDirectionsEntities {
        // A curried lambda: toEntity(type) returns a mapper that tags each country with that
        // direction type, so senders and receivers share one row type. Sender rows come first, and
        // a country present in both lists yields two rows.
        val toEntity = { type: String -> { country: DirectionCountryDto ->
            DirectionCountryEntity(country.code, type, country.emoji, country.dialCode, country.localizedName) } }
        // For receiver pins, orderIndex restarts at 0 for each receiver country; for example, X
        // pinning [A, B] and Y pinning [C] gives (X, A, 0), (X, B, 1), (Y, C, 0). Per-country
        // settings are flattened the same way, one row per setting, tagged with its country.
        return ShipmentDirectionsEntities(
            directionCountries = ArrayList(
                dto.senderCountries.map(toEntity(ShipmentDirectionsDao_Impl.SENDER_TYPE)) +
                    dto.receiverCountries.map(toEntity(ShipmentDirectionsDao_Impl.RECEIVER_TYPE))
            ),
            senderPinned = ArrayList(dto.senderPinnedList.mapIndexed { index, code ->
                SenderPinnedEntity(countryCode = code, orderIndex = index)
            }),
            receiverPinned = ArrayList(dto.receiverPinnedList.flatMap { pinned ->
                pinned.pinned.mapIndexed { index, code -> ReceiverPinnedEntity(pinned.country, code, index) }
            }),
            defaultSettings = ArrayList(dto.defaultSettings.map { DefaultSettingEntity(it.category, it.name, it.value) }),
            settings = ArrayList(dto.settings.flatMap { country ->
                country.settings.map { CountrySettingEntity(country.country, it.category, it.name, it.value) }
            })
        )
    }

    /**
     * Bundles the five row lists built by toShipmentDirectionsEntity so the caller receives them
     * as one value.
     */
    data class ShipmentDirectionsEntities(
        val directionCountries: ArrayList<DirectionCountryEntity>,
        val senderPinned: ArrayList<SenderPinnedEntity>,
        val receiverPinned: ArrayList<ReceiverPinnedEntity>,
        val defaultSettings: ArrayList<DefaultSettingEntity>,
        val settings: ArrayList<CountrySettingEntity>
    )

    /**
     * Modifies the default flags of the given DTO's dates and slots, so the caller's object
     * reflects the chosen defaults afterwards.
     */
    @JvmStatic
    fun toPickUpData(pickUpWindowsDto: PickUpWindowsDto, resourceProvider: ResourceProvider): CourierPickUpDataUI {
        val allDates = pickUpWindowsDto.dates
        /**
         * With no dates there is nothing to select, so every default field is an empty string.
         */
        if (allDates.isEmpty()) {
            return CourierPickUpDataUI(
                dateSlots = emptyList(),
                defaultDate = "",
                defaultTimeFrom = "",
                defaultTimeTo = "",
                defaultFullDate = "",
            )
        }

        // Make sure one date, and one slot of every non-empty date, is marked as default
        if (allDates.firstOrNull { it.default == true } == null) {
            // Without any flagged date, the last date becomes the default.
            allDates.last().default = true
        }
        /**
         * Dates with no slots are skipped, since there is no slot to flag.
         */
        allDates.forEach {
            if (it.timeSlots.isNotEmpty()) {
                if (it.timeSlots.any { slot -> slot.default } != true) {
                    // Without any flagged slot, the last slot of that date becomes the default.
                    it.timeSlots.last().default = true
                }
            }
        }


        // Resolve the selected date and time slot
        val defaultDateDto = allDates.firstOrNull { it.default == true } ?: allDates.last()
        /**
         * The first flagged slot wins; this is null only when the default date has no slots.
         */
        val defaultSlot = defaultDateDto.timeSlots.firstOrNull { it: TimeSlotDto -> it.default == true }
            ?: defaultDateDto.timeSlots.firstOrNull()

        /**
         * The selected date and times are passed on in the string form the API sent.
         */
        val selectedDateApi = defaultDateDto.date
        val selectedTimeFromApi = defaultSlot?.from.orEmpty()
        val selectedTimeToApi = defaultSlot?.to.orEmpty()
        /**
         * The summary reads weekday, day-month, then from-to, such as "<weekday> <day-month>
         * 09:00-12:00"; it is empty when the default date has no slots.
         */
        val pickUpTextApi = if(defaultSlot != null) "${weekdayName(
            selectedDateApi,
            resourceProvider
        )} ${selectedDateApi.formatToDayMonth()} $selectedTimeFromApi" + "-" +
            selectedTimeToApi else  ""

        /**
         * Builds one item per date in input order. Every date or slot flagged default is shown
         * selected with the green check icon, and all others get the time-slot icon.
         */
        val listMapDate =  allDates.map { dayDto ->
            SlotDateUi(
                date = dayDto.date,
                dateWithDayOfWeek = "${weekdayName(dayDto.date, resourceProvider)} ${dayDto.date.formatToDayMonth()}",
                isSelected = dayDto.default,
                backResId = if (dayDto.default) R.drawable.ic_check_round_green else R.drawable.ic_time_slot,
                timeSlots = dayDto.timeSlots.map { slot ->
                    SlotTimeUi(
                        data = "${slot.from}-${slot.to}",
                        isSelected = slot.default,
                        backResId = if (slot.default) R.drawable.ic_check_round_green else R.drawable.ic_time_slot,
                        fromTime = slot.from,
                        toTime = slot.to
                    )
                }
            )
        }
        /**
         * The default fields describe the first flagged date, even if the response flagged more
         * than one.
         */
        return CourierPickUpDataUI(
            dateSlots = listMapDate,
            defaultDate = selectedDateApi,
            defaultTimeFrom = selectedTimeFromApi,
            defaultTimeTo = selectedTimeToApi,
            defaultFullDate = pickUpTextApi
        )

    }
}
