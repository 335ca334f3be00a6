package com.elmelix.meestcreateparcel.data.repository

import analytics.CompositeAnalyticsHandler
import api.ParcelApi
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.local.model.DeliveryOptionsEntity
import com.elmelix.meestcreateparcel.data.local.model.DraftParcelParamsEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.network.model.request.DeliveryHintsRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.pudo.DeliveryPUDORequestBody
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import config.AppConfig
import contract.ParcelRepository
import app.network.api.CoreApiService
import app.domain6.CountryPickUpMapper
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.di3.ParcelMapper
import app.domain3.LocalPrefsStore
import app.resources.ResourceWrapper
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult

// This file shows part of the class CreateParcelRepositoryImpl. This part covers the repository
// calls that load delivery hints, destination countries, insurance limits, nearby pickup points
// and the next step after saving delivery options.
// Used here, declared in other parts:
//   suspend fun saveParcel(entity: ParcelCreationEntity)
//   suspend fun updateCurrentParcelModelAndSaveIt(stepsData: ParcelStepsDataDTO, entity: ParcelCreationEntity, model: CallCourierTransitionModel?, messageBus: List<Any>, step: NavigationStep?, step1: NavigationStep?)
//   fun getUserCurrency(): CurrencyTypes
//   fun isMetricSystem(): Boolean
internal class CreateParcelRepositoryImpl(
	private val apiService: ParcelApi,
	private val api: CoreApiService,
	private val prefsStore: LocalPrefsStore,
	private val shipmentDao: ShipmentDirectionsDao,
	private val mapper: ParcelMapper,
	private val countryMapper: CountryPickUpMapper,
	private val resourcesProvider: ResourceProvider,
	private val parcelPreference: ParcelPreference,
	private val errorMapper: ErrorResultMapper,
	private val countryPickUpResourcesWrapper: ResourceWrapper,
	private val appConfig: AppConfig,
	private val analyticsHandler: CompositeAnalyticsHandler,
) : ParcelRepository {

	override suspend fun getDeliveryOptionsHints(): ResultObject {
		// Fails with IllegalStateException when no draft parcel is stored, unlike
		// getInsuranceLimits, which returns an ErrorResult in that case.
		val parcel = checkNotNull(parcelPreference.loadParcel())

		val requestBody = DeliveryHintsRequestBody(parcel.selectedCountriesData.countryFromCode, parcel.selectedCountriesData.countryToCode)
		val response = apiService.getDeliveryHints(requestBody)
		if (response.isSuccessful) {
			val baseResponse = response.body()
			if (baseResponse != null) {
				return SuccessResult(mapper.toTaxesUi(baseResponse.data))
			} else {
				return ErrorResult(message = resourcesProvider.getString(R.string.error_data_is_null))
			}
		} else {
			return errorMapper.mapFailure(response)
		}
	}

	override suspend fun getDestinationCountriesBySender(senderCountry: String?): ResultObject {
		return try {
			// Receiver countries, with the ones pinned for this sender first
			val receiverShownEntities = shipmentDao.getReceiverCountries(senderCountry)
			
			val countries = receiverShownEntities.map { entity ->
				mapper.toDestinationCountry(entity)
			}
			SuccessResult(countries)
		} catch (e: Exception) {
			// Any failure reading or mapping countries yields an empty success, so callers never
			// see an error from this call.
			SuccessResult(emptyList())
		}
	}

	override suspend fun getDomesticInsuranceLimits(
		countryFromCode: String,
		countryToCode: String,
		currency: String,
	): ResultObject {
		val response = apiService.getInsuranceLimits(
			countryFromCode = countryFromCode,
			countryToCode = countryToCode,
			currency = currency,
		)

		return if (response.isSuccessful) {
			// A successful response with an empty body becomes an ErrorResult carrying the
			// null-data message.
			response.body()?.let { baseResponse ->
				val currentParcel = parcelPreference.loadParcel()
				SuccessResult(
					mapper.toInsuranceLimits(baseResponse.data, currentParcel?.insurance),
				)
			} ?: ErrorResult(
				resourcesProvider.getString(R.string.error_data_is_null),
			)
		} else {
			errorMapper.mapFailure(response)
		}
	}

	override suspend fun getInsuranceLimits(): ResultObject {
		// Returns an ErrorResult instead of calling the server when no draft parcel is stored.
		val currentParcel = parcelPreference.loadParcel() ?: return ErrorResult(
			message = resourcesProvider.getString(R.string.error_data_is_null),
		)
		val response = apiService.getInsuranceLimits(
			countryFromCode = currentParcel.selectedCountriesData.countryFromCode,
			countryToCode = currentParcel.selectedCountriesData.countryToCode,
			currency = getUserCurrency().code,
		)
		if (response.isSuccessful) {
			val baseResponse = response.body()
			if (baseResponse != null) {
				val data = baseResponse.data
				// The parcel is loaded again after the network call, so the insurance reflects
				// anything saved while the request ran.
				val parcelData = parcelPreference.loadParcel()
				return SuccessResult(mapper.toInsuranceLimits(data, parcelData?.insurance))
			} else {
				return ErrorResult(
					message = resourcesProvider.getString(R.string.error_data_is_null),
				)
			}
		} else {
			return errorMapper.mapFailure(response)
		}
	}

	override suspend fun getNearestAgentPudo(
		countryFrom: String,
		countryTo: String,
		orderId: String,
		firstMile: DeliveryMiles.FirstMileUi,
		lastMile: DeliveryMiles.LastMileUi,
		middleMile: DeliveryMiles.MiddleMile,
	): ResultObject {
		val response = apiService.getDeliveryPudo(
			body = DeliveryPUDORequestBody(countryFrom, countryTo, 1, null, null, null, null),
			orderId = orderId,
		)
		// Read once before mapping so every pickup point is formatted with the same unit system.
		val isMetric = isMetricSystem()

		if (!response.isSuccessful) {
			return errorMapper.mapResponseFailure(response)
		}
		val baseResponse = response.body() ?: return ErrorResult(
			message = resourcesProvider.getString(R.string.error_data_is_null),
		)
		val pudoList = baseResponse.data.map {
			mapper.toPudoUi(
				dto = it,
				isMetric = isMetric,
				carrierMapIcon = baseResponse.meta.carrierMapIcon,
			)
		}
		// Meta is mapped with an empty string as its second argument.
		val meta = mapper.toMetaUi(baseResponse.meta, "")

		val currentParcel = parcelPreference.loadParcel()
		// Saving happens only when a draft parcel exists; without one the pickup points are still
		// returned but the chosen miles are not stored.
		currentParcel?.let { saveParcel(

			it.copy(
				deliveryOptions =
				DeliveryOptionsEntity(
					firstMile = firstMile,
					lastMile = lastMile,
					middleMile = middleMile,
					isSavedOnServer = currentParcel.deliveryOptions?.isSavedOnServer ?: false,
				),

				calculateShipmentRequestBody = DraftParcelParamsEntity(
					firstMileTemporary = firstMile.rateSchemaId ?: "",
					middleMileTemporary = firstMile.middleMileType ?: "",
					lastMileTemporary = lastMile.carrierCode ?: "",
					serviceCodeTemporary = lastMile.serviceCode ?: ""
				)
			)
		)}

		return SuccessResult(
			PudoDataUI(
				meta = meta,
				pudoList = pudoList,
			),
		)
	}

	override suspend fun getNextStepAfterSavingDeliveryOptions(
		shipmentId: Long, currentParcel: ParcelCreationEntity,
	): ResultObject {
		// The run block yields the response wrapper paired with its non-null data; every failure
		// path returns from the whole function, so code after it always has both values.
		val result = apiService.getParcelSteps(shipmentId).run {
			if (this.isSuccessful) {
				this.body()?.let { baseResponse ->
					baseResponse.data?.let { serverDriverParcelStepsResponse ->
						return@run baseResponse to serverDriverParcelStepsResponse
					} ?: return ErrorResult(this.message())
				} ?: return ErrorResult(this.message())
			} else {
				return errorMapper.mapFailure(this)
			}
		}

		// Navigation steps are stored before the parcel model is updated, so both reflect the same
		// server response.
		parcelPreference.saveNavigationSteps(result.second.navigation)
		val courierPickUpDataUi = currentParcel.courierPickUpDataUi
		// The courier transition model exists only when pickup data was set; missing default date
		// and time parts become empty strings.
		val callCourierDataModel = if (courierPickUpDataUi == null) {
			null
		} else {
			CallCourierTransitionModel(
				currentDate = courierPickUpDataUi.defaultDate ?: "",
				currentFullDate = courierPickUpDataUi.defaultFullDate ?: "",
				currentTimeFrom = courierPickUpDataUi.defaultTimeFrom ?: "",
				currentTimeTo = courierPickUpDataUi.defaultTimeTo ?: "",
			)
		}
		updateCurrentParcelModelAndSaveIt(
			stepsData = result.second,
			entity = currentParcel,
			model = callCourierDataModel,
			messageBus = result.first?.messageBus ?: listOf(),
			step = null,
			step1 = null,
		)
		return SuccessResult(
			mapper.toNextNavigation(result.second.navigation),
		)
	}
}
