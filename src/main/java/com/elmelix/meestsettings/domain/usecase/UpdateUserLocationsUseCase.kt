/*
 * Turns three user-facing strings (a language display name, a currency value and a measurement
 * display name) into API codes and sends them to the repository's updateLocation. It returns the
 * LocationDataUi carried by a success result. setup must fill all three fields before
 * executeOnBackground runs, because any null makes it throw IllegalStateException before the
 * repository is called. An ErrorResult is turned into an exception by extractException and thrown.
 */
package com.elmelix.meestsettings.domain.usecase

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcore.domain.model.measurements.Measurements
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import com.elmelix.meestsettings.domain.model.LocationDataUi
import com.elmelix.meestcore.common.utils.locale.AppLanguage
import repository.SettingsRepository
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class UpdateUserLocationsUseCase(
    private val repository: SettingsRepository,
    private val resourceProvider: ResourceProvider
) : BaseUseCase<LocationDataUi>() {
    var languageName: String? = null
    var currency: String? = null
    var measurementSystem: String? = null

    fun setup(languageName: String?, currency: String?, measurementSystem: String?) {
        this.languageName = languageName
        this.currency = currency
        this.measurementSystem = measurementSystem
    }
    override suspend fun executeOnBackground(): LocationDataUi {
        // checkNotNull throws IllegalStateException here if setup was skipped or given null.
        val lng = checkNotNull(languageName)
        val cd = checkNotNull(currency)
        val ms = checkNotNull(measurementSystem)

        // Map display name to API code
        val languageItem = AppLanguage.languages.firstOrNull {
            // Languages are matched by their localized name, so lng must equal the string resolved
            // for the current locale.
            resourceProvider.getString(it.langNameId) == lng
        }
        // An unmatched language name sends an empty code instead of failing.
        val languageCode = languageItem?.apiCode ?: ""

        val currencyType =
            listOf(
                CurrencyTypes.USD,
                CurrencyTypes.CAD,
                CurrencyTypes.UAH,
                CurrencyTypes.PLN,
                CurrencyTypes.EUR,
                CurrencyTypes.KZT,
                CurrencyTypes.AZN,
                CurrencyTypes.UZS,
                CurrencyTypes.GBP
            ).firstOrNull { it.currency == cd }
        // An unknown currency is sent unchanged. A value equal to CurrencyTypes.USD.currency sends
        // USD.code instead.
        val currencyCode = currencyType?.code ?: cd

        val measurement =
            listOf(Measurements.Imperial, Measurements.Metric).firstOrNull {
                resourceProvider.getString(it.measurementId) == ms
            } ?: Measurements.Metric
        val measurementCode = measurement.apiCode
        val response =
            (repository as UserRepositoryImpl).updateLocation(
                language = languageCode,
                currency = currencyCode,
                measures = measurementCode
            )
        if (response is ErrorResult) throw extractException(response)
        // Any result that is not an ErrorResult is treated as a SuccessResult whose data is a
        // LocationDataUi.
        return (response as SuccessResult).data as LocationDataUi
    }
}
