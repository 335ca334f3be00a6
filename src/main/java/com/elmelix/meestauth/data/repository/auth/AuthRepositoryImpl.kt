package com.elmelix.meestauth.data.repository.auth

import analytics.CompositeAnalyticsHandler
import authmapper.CountryMapper
import com.elmelix.meestauth.R
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.SelectableDataUi
import coreapi.CoreApiService
import app.domain6.CountryPickUpMapper
import veltelix.AuthApi
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult
import app.domain3.LocalPrefsStore

/**
 * Wraps the country, language and geolocation endpoints and turns each response into a
 * SuccessResult or ErrorResult.
 */
class AuthRepositoryImpl(
    private val velteLixApiService: AuthApi,
    private val coreApiService: CoreApiService,
    private val prefs: LocalPrefsStore,
    private val mapper: CountryMapper,
    private val coreMapper: CountryPickUpMapper,
    private val resourceProvider: ResourceProvider,
    private val responseErrorHandler: ErrorResultMapper,
    private val analyticsManager: CompositeAnalyticsHandler,
) {

    /**
     * Caches the mapped country list as a side effect before returning, but only when the body and
     * its data are both present.
     */
    suspend fun getCountriesList(
        userLanguage: String,
    ): ResultObject {
        val response = coreApiService.getCountries(userLanguage)
        when {
            response.rawResponse.isSuccessful -> {
                val dto = response.body
                val data = dto?.data
                return if (dto != null && data != null) {
                    // A country's name falls back to its detail name when no localized entry
                    // matches the requested language exactly.
                    val uiCountryList = data.map { item ->
                        SelectableDataUi(
                            iconText = item.localizedNames.firstOrNull { it.lang == userLanguage }?.value
                                ?: item.countryDetails.localizedName,
                            flagEmoji = item.countryDetails.emoji,
                            countryCode = item.countryDetails.code,
                            language = userLanguage
                        )
                    }
                    // Cache the available countries in the preferences as JSON
                    val availableCountryList = coreMapper.toAvailableCountries(data)
                    val json = prefs.gson.toJson(availableCountryList)
                    // apply() writes asynchronously, so a read right after this call may still see
                    // the previous list.
                    prefs.sharedPreferences.edit().putString("key5", json).apply()
                    SuccessResult(uiCountryList)
                } else {
                    // A successful status with an empty body or null data counts as a failure and
                    // leaves the cache untouched.
                    ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)
                }
            }
            else -> {
                // Failed responses go to a mapper specific to the country list rather than the
                // generic mapFailure.
                return responseErrorHandler.mapCountryListFailure(response)
            }
        }
    }

    suspend fun getAvailableLanguages(userLanguage: String): ResultObject {
        val response = coreApiService.getLocalizations(userLanguage)
        when {
            response.rawResponse.isSuccessful -> {
                val dto = response.body
                return if (dto != null) {
                    // A present body with null data yields an empty list, not an error.
                    SuccessResult(dto.data ?: emptyList())
                } else {
                    ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)
                }
            }
            else -> {
                return responseErrorHandler.mapFailure(response)
            }
        }
    }

    suspend fun getVelteLixInfo(): ResultObject {
        val response = velteLixApiService.fetchVelteLix()
        when {
            response.rawResponse.isSuccessful -> {
                val dto = response.body
                return if (dto != null) {
                    // When the body omits the country, "US" is returned as the default.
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
