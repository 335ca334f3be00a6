package app.account

import app.country.CountryRegistry
import app.domain2.PhoneNumberHelper
import app.gup.dto.GupDto
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.locale.EnglishLanguage
import com.elmelix.meestcore.common.utils.locale.FrenchLanguage
import com.elmelix.meestcore.common.utils.locale.ItalianLanguage
import com.elmelix.meestcore.common.utils.locale.PolishLanguage
import com.elmelix.meestcore.common.utils.locale.RussianLanguage
import com.elmelix.meestcore.common.utils.locale.SpanishLanguage
import com.elmelix.meestcore.common.utils.locale.UkrainianLanguage
import com.elmelix.meestcore.data.local.model.AddressEntity
import com.elmelix.meestcore.data.local.model.AvailableCountryEntity
import com.elmelix.meestcore.data.local.model.PhoneEntity
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcore.data.local.model.country.CountryEntity
import com.elmelix.meestcore.data.network.model.response.user.UserDto
import com.elmelix.meestcore.domain.model.CountryZipTitleRuleType
import com.elmelix.meestcore.domain.model.country.AdditionalFieldsRule
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.BaseAutocompleteAddressModelUi
import com.elmelix.meestcore.domain.model.measurements.Measurements
import com.elmelix.meestsettings.R
import com.elmelix.meestsettings.domain.model.LocationDataUi
import java.util.Locale

/**
 * ## UserMapper
 *
 * Transforms network and persistence models ([UserDto], [UserEntity]) into
 * persistence entities and UI state models.
 *
 * ### Business Logic:
 * - **Password state**: Derives whether a PIN is set from the [GupDto] reset content.
 * - **Internationalization**: Maps API language codes to language display names.
 * - **Currency Metadata**: Resolves currency codes into display labels.
 * - **Address Orchestration**: Builds [AutocompleteAddressDataUi.AccountSettingsAddressDataUi]
 *   with country-specific rules for ZIP titles and additional fields.
 */
class UserMapper(
    private val resourceProvider: ResourceProvider,
    val phoneNumberHelper: PhoneNumberHelper
) {
    //region DTO Mapper

    /**
     * Maps Network DTOs to the Persistence Entity.
     */
    fun toUserEntity(gup: GupDto?, userDto: UserDto) = UserEntity(
        id = userDto.id,
        firstName = userDto.firstName,
        lastName = userDto.lastName,
        middleName = userDto.middleName,
        email = userDto.email,
        phone = PhoneEntity(
            userDto.phone?.countryCode ?: "",
            userDto.phone?.phoneNumber ?: ""
        ),
        firebaseUid = userDto.firebaseUid,
        locale = userDto.locale,
        lang = userDto.lang,
        country = userDto.country,
        currency = userDto.currency,
        measures = userDto.measures,
        address = AddressEntity(
            fullAddress = userDto.address?.fullAddress,
            postCode = userDto.address?.postCode,
            city = userDto.address?.city,
            region = userDto.address?.region,
            street = userDto.address?.street,
            building = userDto.address?.building,
            section = userDto.address?.section,
            apartment = userDto.address?.apartment,
            buzzCode = userDto.address?.buzzCode,
            note = userDto.address?.note,
            country = userDto.address?.country
        ),
        createdAt = userDto.createdAt,
        updatedAt = userDto.updatedAt,
        isPhoneVerified = userDto.phoneVerified,
        hasNewNotifications = userDto.hasNewNotifications,
        // A PIN counts as set unless the reset content asks for a password
        hasOldPassword = gup?.resetContent?.none {
            // A null gup or resetContent leaves hasOldPassword true, and so does an empty list. Any
            // entry that merely contains "PASSWORD" as a substring makes it false.
            it.contains("PASSWORD")
        } ?: true
    )

    //endregion

    //region Entity Mapper

    /**
     * Resolves persistence entity to [LocationDataUi].
     * 
     * Key logic includes:
     * - Unit system mapping (Metric/Imperial).
     * - Language display name resolution from API codes.
     * - Currency label resolution (Supported: USD, EUR, UAH, etc.).
     */
    fun toLocationData(dto: UserEntity): LocationDataUi {
        // Only an exact match on the Imperial apiCode selects imperial units. A null or any other
        // value shows the metric label.
        val measure = resourceProvider.getString(
            when(dto.measures) {
                Measurements.Imperial.apiCode -> Measurements.Imperial.measurementId
                else -> Measurements.Metric.measurementId
            }
        )
        val language = resourceProvider.getString(
            when(dto.lang.lowercase(Locale(dto.lang))) {
                UkrainianLanguage.apiCode -> UkrainianLanguage.langNameId
                EnglishLanguage.apiCode -> EnglishLanguage.langNameId
                RussianLanguage.apiCode -> RussianLanguage.langNameId
                ItalianLanguage.apiCode -> ItalianLanguage.langNameId
                PolishLanguage.apiCode -> PolishLanguage.langNameId
                SpanishLanguage.apiCode -> SpanishLanguage.langNameId
                FrenchLanguage.apiCode -> FrenchLanguage.langNameId
                else -> EnglishLanguage.langNameId
            }
        )
        // A null currency is treated as USD before matching, and any unknown code also ends as
        // USD, so the label is never empty for lack of a match.
        val currency = when(dto.currency ?: CurrencyTypes.USD.code) {
            CurrencyTypes.USD.code -> CurrencyTypes.USD
            CurrencyTypes.CAD.code -> CurrencyTypes.CAD
            CurrencyTypes.UAH.code -> CurrencyTypes.UAH
            CurrencyTypes.PLN.code -> CurrencyTypes.PLN
            CurrencyTypes.EUR.code -> CurrencyTypes.EUR
            CurrencyTypes.KZT.code -> CurrencyTypes.KZT
            CurrencyTypes.AZN.code -> CurrencyTypes.AZN
            CurrencyTypes.UZS.code -> CurrencyTypes.UZS
            CurrencyTypes.GBP.code -> CurrencyTypes.GBP
            else -> CurrencyTypes.USD
        }.currency
        // Each full* field is "<localized title> - <value>", for example "Currency - USD" when the
        // currency label is "USD".
        return LocationDataUi(
            language = language,
            languageTitle = "${resourceProvider.getString(R.string.common_language_title)} - $language",
            currency = currency,
            currencyTitle = "${resourceProvider.getString(R.string.common_currency_title)} - $currency",
            measures = measure,
            measuresTitle = "${resourceProvider.getString(R.string.common_measurements_title)} - $measure"
        )
    }

    /**
     * Transforms [UserEntity] to [AutocompleteAddressDataUi.AccountSettingsAddressDataUi].
     * 
     * Key logic:
     * 1. Concatenates address fields with localized formatting.
     * 2. Resolves ZIP code titles based on the country's ZIP title rule.
     * 3. Takes the additional fields rule from the user's country, hidden by default.
     */
    fun toAccountSettingsAddress(
        dto: UserEntity,
        countryList: List<AvailableCountryEntity>,
        currentCountry: CountryEntity
    ): AutocompleteAddressDataUi.AccountSettingsAddressDataUi {

        // Empty or null parts are skipped together with their separator. For street "Main",
        // building "5" and apartment "2", the result is "Main, 5,  <flat title> 2", with two
        // spaces before the flat title. When street is empty and building is "5", the text starts
        // with ", 5".
        val fullName = (dto.address?.street?.takeIf { it.isNotEmpty() } ?: "") +
                (dto.address?.building?.takeIf { it.isNotEmpty() }
                    ?.let { ", $it" } ?: "") +
                (dto.address?.section?.takeIf { it.isNotEmpty() }
                    ?.let { ", $it" } ?: "") +
                (dto.address?.apartment?.takeIf { it.isNotEmpty() }
                    ?.let {
                        ",  ${resourceProvider.getString(R.string.common_flat_title)} $it"
                    } ?: "")
        // The country is looked up by code in countryList, and the first match wins. With no
        // match, additionalInfo is null and every value derived from it falls back to a default.
        val additionalInfo = countryList.firstOrNull {
            it.code == dto.country
        }
        // A missing country or missing rule counts as ZIP_NAME and gets the ZIP title. Any other
        // rule value gets the post code title.
        val zipTitle = when(additionalInfo?.zipTitleRule ?: CountryZipTitleRuleType.ZIP_NAME.apiCode) {
            CountryZipTitleRuleType.ZIP_NAME.apiCode -> R.string.common_zip_title
            else -> R.string.common_post_code_title
        }
        val zipTitleName = resourceProvider.getString(zipTitle)
        // Without country info, the additional fields rule defaults to HIDE.
        val additionalFieldRules = additionalInfo?.additionalFieldRule
            ?: AdditionalFieldsRule.HIDE.apiCode
        // additionalFieldsRule comes from the matched list entry, while additionalFieldRules and
        // countryRegion come from currentCountry's admin units. The two sources can differ when
        // dto.country is not currentCountry. countryData falls back to
        // CountryRegistry.defaultCountry when no list entry matched.
        return AutocompleteAddressDataUi.AccountSettingsAddressDataUi(
            baseModel = BaseAutocompleteAddressModelUi(
                fullStreet = fullName,
                street = dto.address?.street ?: "",
                building = dto.address?.building ?: "",
                city = dto.address?.city ?: "",
                region = dto.address?.region ?: "",
                postCode = dto.address?.postCode ?: ""
            ),
            addressName = dto.address?.fullAddress ?: "",
            countryInfo = additionalInfo ?: CountryRegistry.defaultCountry,
            stateFieldTitle = currentCountry.adminUnits.title,
            stateList = currentCountry.adminUnits.allowedValues,
            section = dto.address?.section ?: "",
            apartment = dto.address?.apartment ?: "",
            buzzCode = dto.address?.buzzCode ?: "",
            note = dto.address?.note ?: "",
            additionalFlag = additionalFieldRules,
            zipTitle = zipTitleName,
            isSelectableState = true,
            isDefault = false
        )
    }

    //endregion
}
