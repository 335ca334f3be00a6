package com.elmelix.meestcreateparcel.data.repository

import api.ParcelApi
import com.bumptech.glide.d_2
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.measurements.Measurements
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.network.model.response.taxes.TaxesDto
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import config.AppConfig
import app.network.api.CoreApiService
import app.domain6.CountryPickUpMapper
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import javax.inject.Inject
import app.di3.ParcelMapper
import app.domain3.LocalPrefsStore
import repositories.ParcelRepository
import app.resources.ResourceWrapper
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult

class CreateParcelRepositoryImpl @Inject constructor(
    private val remoteApi: ParcelApi,
    private val localDataSource: CoreApiService,
    private val userSession: LocalPrefsStore,
    private val cacheSource: ShipmentDirectionsDao,
    private val mapper: ParcelMapper,
    private val analyticsTracker: CountryPickUpMapper,
    private val resourceProvider: ResourceProvider,
    private val errorMapper: ErrorResultMapper,
    private val countryResources: ResourceWrapper,
    private val appConfig: AppConfig
) : ParcelRepository {

    override suspend fun getTaxes(countryCodeFrom: String, packageTypeId: Long): ResultObject {
        val response = remoteApi.getTaxes(packageTypeId)
        return when {
            // A 404 is checked before isSuccessful so it is handled as "no server taxes" rather
            // than as a failure.
            response.httpResponse.statusCode == 404 -> {
                // No taxes on the server: fall back to the bundled tax data of the sending country
                val data = countryResources.getTaxesJson(countryCodeFrom)
                // The !! assumes the bundled JSON always parses into TaxesDto; a null parse result
                // throws here instead of returning an ErrorResult.
                SuccessResult(mapper.toTaxesUi(appConfig.fromJson(TaxesDto::class.java, data)!!))
            }

            response.httpResponse.isSuccessful() -> {
                // A successful response with no body is reported as the generic error message, not
                // as empty taxes.
                response.body?.let { body ->
                    SuccessResult(mapper.toTaxesUi(body.data))
                } ?: ErrorResult(
                    resourceProvider.getString(R.string.global_error_message),
                    null
                )
            }

            else -> {
                // All other statuses are turned into an error result by the error mapper.
                errorMapper.mapFailure(response)
            }
        }
    }

    fun isMetricSystem(): Boolean? {
        val user = userSession.getUser()
        // A missing user or missing measures setting counts as metric, so this returns false only
        // when the user has chosen a non-metric system.
        val measure = if (user != null && user.measures != null) user.measures
        else
            Measurements.Metric.apiCode
        return measure == Measurements.Metric.apiCode
    }

    fun resolveSenderDetails(
        senderDetailsPresentationData: ParcelClientEntity?,
        createParcelData: ParcelCreationEntity,
        deliveryDetailsCourierEntity: DeliveryDetailsCourierEntity?
    ): Pair<DeliveryDetailsCourierEntity?, ParcelClientEntity?> {
        val localUser = userSession.getUser()
        var courierDetailsEntity = deliveryDetailsCourierEntity
        if (localUser != null) {
            // Each sender field prefers a non-empty value already on the parcel and falls back to
            // the logged-in user's value, then to "" so the result is never null.
            val userSenderFirstName = if (createParcelData.sender?.firstName.isNullOrEmpty())
                localUser.firstName ?: "" else createParcelData.sender?.firstName ?: ""
            val userSenderSecondName = if (createParcelData.sender?.lastName.isNullOrEmpty())
                localUser.lastName ?: "" else createParcelData.sender?.lastName ?: ""
            val userSenderEmail = if (createParcelData.sender?.email.isNullOrEmpty())
                localUser.email ?: "" else createParcelData.sender?.email ?: ""
            val parcelClientEntity = ParcelClientEntity(
                firstName = if (d_2.m(userSenderFirstName)) userSenderFirstName else "",
                lastName = if (d_2.m(userSenderSecondName)) userSenderSecondName else "",
                email = userSenderEmail,
                phoneNumber = localUser.phone?.phoneNumber ?: "",
                countryCode = createParcelData.selectedCountriesData.countryFromCode,
                isCompany = !d_2.m(userSenderFirstName) || !d_2.m(userSenderSecondName),
                phoneCountryCode = localUser.phone?.countryCode ?: ""
            )
            // An existing sender keeps its other fields and takes the resolved values; when the
            // parcel has no sender yet, the freshly built entity is used as is.
            val resolvedSender = createParcelData.sender?.copy(
                firstName = parcelClientEntity.firstName,
                lastName = parcelClientEntity.lastName,
                email = parcelClientEntity.email,
                phoneNumber = parcelClientEntity.phoneNumber,
                countryCode = parcelClientEntity.countryCode,
                isCompany = parcelClientEntity.isCompany,
                phoneCountryCode = parcelClientEntity.phoneCountryCode
            ) ?: parcelClientEntity

            // Courier details are filled only when the sending option is Courier or Manual and the
            // user's stored postcode, country, city and region all equal the "from" data of this
            // parcel; any mismatch leaves the passed courier details unchanged.
            if (
                (createParcelData.deliveryOptions?.sendingOption?.serviceCode == DeliveryTypes.toDisplayName(
                    DeliveryTypes.Courier, resourceProvider
                )
                        || createParcelData.deliveryOptions?.sendingOption?.serviceCode == DeliveryTypes.toDisplayName(
                    DeliveryTypes.Manual, resourceProvider
                )
                        )
                && localUser.address?.postCode == createParcelData.selectedCountriesData.countryFromZip
                && localUser.country == createParcelData.selectedCountriesData.countryFromCode
                && localUser.address?.city == createParcelData.deliveryDetailsCourierFrom?.city
                && localUser.address?.region == createParcelData.deliveryDetailsCourierFrom?.provinceStateRegion
            ) {
                courierDetailsEntity = mapper.fillCourierDetails(deliveryDetailsCourierEntity, localUser)
            }
            return Pair(courierDetailsEntity, resolvedSender)
        } else {
            // Without a logged-in user nothing is resolved: the passed courier details and
            // presentation sender are returned untouched.
            return Pair(deliveryDetailsCourierEntity, senderDetailsPresentationData)
        }
    }

}
