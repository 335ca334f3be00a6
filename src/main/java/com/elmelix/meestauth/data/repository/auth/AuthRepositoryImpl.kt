/*
 * Loads a country list, the available localizations and a single country code from two remote
 * APIs, and turns each HTTP response into a ResultObject. A successful response with a usable body
 * becomes a SuccessResult. A successful response without one becomes an ErrorResult carrying a
 * localized generic message. Any other response goes to ErrorResultMapper. getCountriesList also
 * overwrites cached country data in the shared preferences, and the other methods do not depend on
 * that cache.
 */
package com.elmelix.meestauth.data.repository.auth

import analytics.CompositeAnalyticsHandler
import mapper.CountryMapper
import com.elmelix.meestauth.R
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.SelectableDataUi
import app.network.api.CoreApiService
import app.domain6.CountryPickUpMapper
import veltelix.api.AuthApi
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult
import app.domain3.LocalPrefsStore

class AuthRepositoryImpl(
    private val velteLixApiService: AuthApi,
    private val coreApiService: CoreApiService,
    val prefs: LocalPrefsStore,
    private val mapper: CountryMapper,
    private val coreMapper: CountryPickUpMapper,
    private val resourceProvider: ResourceProvider,
    private val responseErrorHandler: ErrorResultMapper,
    val analyticsManager: CompositeAnalyticsHandler,
) {

    /**
     * Each picker entry takes its text from the localized name whose lang equals userLanguage, or
     * else from countryDetails.localizedName. For example, asking for "de" when a country has no
     * "de" entry shows its default name.
     */
    suspend fun getCountriesList(
        userLanguage: String,
    ): ResultObject {
        val response = coreApiService.getCountries(userLanguage)
        when {
            response.isSuccessful -> {
                val dto = response.body()
                val data = dto?.data
                // A successful response with a null body or null data is reported as an error, not
                // as an empty list.
                return if (dto != null && data != null) {
                    val uiCountryList = data.map { item ->
                        SelectableDataUi(
                            content = item.localizedNames.firstOrNull { it.lang == userLanguage }?.value
                                ?: item.countryDetails.localizedName,
                            flagEmoji = item.countryDetails.emoji,
                            contentExtra = item.countryDetails.code,
                            contentMeta = userLanguage
                        )
                    }
                    // Cache the available countries in the preferences as JSON
                    val availableCountryList = coreMapper.toAvailableCountries(data)
                    // The cache is written only on the success path and before the result is
                    // returned, so a failed call leaves the previous cached value in place.
                    val json = prefs.gson.toJson(availableCountryList)
                    // apply() commits the edit asynchronously, so the method returns without
                    // waiting for the write to reach storage.
                    prefs.prefs.edit().putString("key5", json).apply()
                    SuccessResult(uiCountryList)
                } else {
                    ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)
                }
            }
            else -> {
                // Failed responses go to mapResponseFailure, which maps them like mapFailure (418
                // means an app update is required).
                return responseErrorHandler.mapResponseFailure(response)
            }
        }
    }

    suspend fun getAvailableLanguages(userLanguage: String): ResultObject {
        val response = coreApiService.getLocalizations(userLanguage)
        when {
            response.isSuccessful -> {
                val dto = response.body()
                return if (dto != null) {
                    // Unlike getCountriesList, a null data field here becomes an empty success
                    // list rather than an error.
                    SuccessResult(dto.data ?: emptyList<String>())
                } else {
                    ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)
                }
            }
            else -> {
                // This uses mapFailure, while getCountriesList uses mapResponseFailure.
                return responseErrorHandler.mapFailure(response)
            }
        }
    }

    suspend fun getVelteLixInfo(): ResultObject {
        val response = velteLixApiService.fetchVelteLix()
        when {
            response.isSuccessful -> {
                val dto = response.body()
                return if (dto != null) {
                    // When the body has no country, "US" is returned as the default code.
                    SuccessResult(dto.country ?: "US")
                } else {
                    ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)
                }
            }
            else -> {
                return responseErrorHandler.mapFailure(response)
            }
        }
    }
}
