package com.elmelix.meestcreateparcel.data.repository

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.elmelix.meestcore.common.exceptions.InvalidDateSlotException
import com.elmelix.meestcore.common.exceptions.NoDeliveryOptionsException
import com.elmelix.meestcore.common.exceptions.ZipStateInvalidException
import com.elmelix.meestcore.common.exceptions.model.NoDeliveryOptionsErrorDto
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.data.network.model.BaseErrorResponse
import com.elmelix.meestcore.data.network.model.BaseResponse
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.network.model.request.SearchCategoryRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.SendVerificationMessageRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.SetReceiverPudoRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.courier.CourierPickUpDto
import com.elmelix.meestcreateparcel.data.network.model.request.courier.CreateCourierRequestBody
import com.elmelix.meestcreateparcel.data.network.model.response.goodsCategory.CategoryDto
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelStepsDataDTO
import com.elmelix.meestcreateparcel.domain.model.VerificationTimerUi
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.CreateCourierUI
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.CreatePudoUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsAdditionalType
import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import analytics.AnalyticsHandler
import api.ParcelApi
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import locale.LocaleProvider
import app.locale.LocaleManager
import app.di3.GoodsRequestMapper
import app.di3.ParcelMapper
import app.domain3.LocalPrefsStore
import repository.ParcelRepository
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult
import retrofit2.Response
import app.network.api.CoreApiService
import steps.ParcelCreationStepData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class CreateParcelRepositoryImpl @Inject constructor(
    private val remoteApi: ParcelApi ,
    private val localDataSource: CoreApiService,
    private val userSession: LocalPrefsStore,
    private val cacheSource: ShipmentDirectionsDao,
    private val mapper: ParcelMapper,
    private val deliveryMapper: GoodsRequestMapper,
    private val resourceProvider: ResourceProvider,
    private val parcelLocalDataSource: ParcelPreference,
    private val errorMapper: ErrorResultMapper,
    private val gson: Gson,
    private val analyticsTracker2: AnalyticsHandler,
    private val cacheStore: LocaleManager,
) : ParcelRepository {

    override suspend fun saveStepData(
        stepData: ParcelCreationStepData,
        stepId: NavigationStep,
        pickUpDetails: CallCourierTransitionModel?
    ): ResultObject {
        // Each checkNotNull throws IllegalStateException before any request is made if there is no
        // stored parcel, shipment id or delivery options.
        val currentParcel = checkNotNull(parcelLocalDataSource.loadParcel())
        val shipmentId = checkNotNull(currentParcel.shipmentId)
        checkNotNull(currentParcel.deliveryOptions)

        // Pick-up slot for courier steps; the zone is sent without its "GMT" prefix
        val courierPickUpDto = if ((stepId == NavigationStep.SENDER_COURIER || stepId == NavigationStep.RECEIVER_COURIER) && pickUpDetails != null) {
            val dateStr = pickUpDetails.date
            val timeFrom = pickUpDetails.timeFrom
            val timeTo = pickUpDetails.timeTo
            // Formats the current instant in a GMT calendar with pattern "z" and strips the "GMT"
            // text, so the value sent depends on how the default locale renders the zone name; an
            // offset suffix, if any, is what remains.
            val timezone = SimpleDateFormat("z", Locale.getDefault()).format(Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time).replace("GMT","")
            CourierPickUpDto(dateStr, timeFrom, timeTo, timezone)
        } else null

        var resp: Response<*>? = null
        var preparedRequestBody: Any? = ""

        when (stepId) {
            NavigationStep.SENDER_PUDO, NavigationStep.SENDER_COURIER, NavigationStep.RECEIVER_COURIER, NavigationStep.SENDER_CONCIERGE -> {
                // The cast throws ClassCastException if the caller passes step data of another
                // type for these steps.
                val castedStepData = stepData as CreateCourierUI
                val first = castedStepData.dynamicFields
                val email = castedStepData.email
                val phone = castedStepData.phone
                // An empty phone country code falls back to the destination country for
                // RECEIVER_COURIER and to the origin country for the other steps in this branch.
                val phoneCountry = castedStepData.phoneCountryCode.ifEmpty {
                    if (stepId == NavigationStep.RECEIVER_COURIER) currentParcel.selectedCountriesData.countryToCode else currentParcel.selectedCountriesData.countryFromCode
                }
                val countryCode = castedStepData.countryCode
                val postCode = castedStepData.postCode
                val formattedAddress = castedStepData.fullAddress
                val city = castedStepData.city
                val state = castedStepData.region
                val street = castedStepData.street
                val building = castedStepData.building
                // An empty apartment is sent as null rather than an empty string.
                val apartment = castedStepData.apartment.ifEmpty { null }
                // PUDO id and sending carrier are sent only for SENDER_PUDO; the courier and
                // concierge steps send null for both.
                val pudo_id = if (stepId == NavigationStep.SENDER_COURIER || stepId == NavigationStep.RECEIVER_COURIER || stepId == NavigationStep.SENDER_CONCIERGE) null else currentParcel.senderPudo?.pudoId
                val sending_carrier = if (stepId == NavigationStep.SENDER_COURIER || stepId == NavigationStep.RECEIVER_COURIER || stepId == NavigationStep.SENDER_CONCIERGE) null else currentParcel.deliveryOptions?.sendingOption?.carrierName?.lowercase(Locale.getDefault())

                val body = CreateCourierRequestBody(first, email, phone, phoneCountry, null, null, countryCode, postCode, formattedAddress, state, city, street, building, apartment,  courierPickUpDto, pudo_id, sending_carrier)
                preparedRequestBody = body
            }

            NavigationStep.RECEIVER_PUDO -> {
                val castedStepData = stepData as CreatePudoUI
                val fName = castedStepData.dynamicFields["first_name"] ?: ""
                val sName = castedStepData.dynamicFields["last_name"] ?: ""
                val recPhone = castedStepData.phone.trim()
                val recPhoneCode = castedStepData.phoneCountryCode
                val recEmail = castedStepData.email
                // These non-null assertions throw if no receiver PUDO or receiving option was
                // chosen earlier in the flow.
                val val_pudo_id = currentParcel.receiverPudo!!.pudoId
                val val_carrier_name = currentParcel.deliveryOptions!!.receivingOption!!.carrierName.lowercase(Locale.getDefault())

                val body = SetReceiverPudoRequestBody(fName, sName, recEmail, recPhone, recPhoneCode, val_pudo_id, val_carrier_name)
                preparedRequestBody = body
            }

            else -> {
                // Steps without their own body are posted with an empty string as the request
                // body.
                preparedRequestBody = ""
            }
        }

        resp = remoteApi.updateStep(shipmentId, stepId.apiName, preparedRequestBody)

        // Status codes 422, 412 and 409 are turned into typed exceptions when their payload
        // allows; any other failure, or a payload without the expected field, reaches the mapper
        // with a null exception.
        if (!resp.isSuccessful) {
            var errorToPass: Exception? = null
            when (resp.code()) {
                422 -> {
                    val errorResponse = resp.errorBody()?.string()
                    val error: BaseErrorResponse? =
                        errorMapper.gson.fromJson(BaseErrorResponse::class.java, errorResponse)
                    // A 422 becomes NoDeliveryOptionsException only when the error carries data;
                    // the cast assumes Gson parsed that data into a LinkedTreeMap.
                    if (error?.data != null) {
                        // The error data arrives as a generic map and is converted to the DTO
                        errorToPass = NoDeliveryOptionsException(
                            error.message,
                            Gson().let { gson ->
                                gson.fromJson(
                                    gson.toJsonTree(error.data as LinkedTreeMap<*, *>).asJsonObject,
                                    NoDeliveryOptionsErrorDto::class.java
                                )
                            })
                    }
                }

                412 -> {
                    val errorResponse = resp.errorBody()?.string()
                    val error: BaseErrorResponse? =
                        errorMapper.gson.fromJson(BaseErrorResponse::class.java, errorResponse)
                    // Only the first entry of the errors list is passed on; its key defaults to an
                    // empty string and its values to an empty list.
                    if (error?.errors != null) {
                        errorToPass =
                            ZipStateInvalidException(
                                error.message,
                                error.errors?.let { it.firstOrNull()?.key } ?: "",
                                error.errors?.let { it.firstOrNull()?.values } ?: listOf())
                    }
                }

                409 -> {
                    // The 409 exception uses the HTTP status message, not the response body.
                    errorToPass = InvalidDateSlotException(resp.message())
                }
            }
            return errorMapper.mapError(resp, errorToPass)
        }

        // Unchecked cast: the body type is not verified, so a response shaped differently fails
        // only when data or its fields are read.
        val body = resp.body() as BaseResponse<ParcelStepsDataDTO>?
        val data = body?.data

        // A successful HTTP status with an empty body or missing data is still reported as an
        // error, using the HTTP status message text.
        if (body == null || data == null) {
            return ErrorResult(resp.message(), null)
        }

        // Navigation steps are stored before the parcel model is updated, so the saved steps
        // reflect the server's answer even if the later update throws.
        parcelLocalDataSource.saveNavigationSteps(data.navigation)

        // A missing message bus is treated as an empty list.
        val messageBus = body.messageBus ?: listOf()

        // The next current step is taken from the server's navigation, not derived from stepId.
        val newCurrentStep = NavigationStep.fromApiName(data.navigation.current.name)
        updateCurrentParcelModelAndSaveIt(
            stepsData = data,
            stepId = stepId,
            currentParcel = currentParcel,
            pickUpDetails = pickUpDetails,
            messageBus = messageBus,
            newCurrentStep = newCurrentStep
        )

        val result = mapper.toNextNavigation(data.navigation)
        return SuccessResult(result)
    }

    override suspend fun searchCategory(query: String): ResultObject {
        val upd = parcelLocalDataSource.loadParcel()
        // With no stored parcel, both country codes are sent as null.
        val countries = upd?.selectedCountriesData
        // The search language comes from the app locale, so results follow the language the user
        // selected.
        val appLanguage = LocaleProvider.getLocale().language
        val fromCountry = countries?.countryFromCode
        val toCountry = countries?.countryToCode
        val resp =
            remoteApi.searchCategories(SearchCategoryRequestBody(query,appLanguage,fromCountry,toCountry))

        if (!resp.isSuccessful) {
            return errorMapper.mapFailure(resp)
        }

        // A null body gives a generic error; the data list itself is assumed non-null once the
        // body exists.
        val dataResponse = resp.body() as BaseResponse<List<CategoryDto>>?
        if (dataResponse == null) {
            return ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)
        }

        val constructedSearchedCategories = dataResponse.data.map { catDto ->
            CategoryUI(
                categoryTitle = catDto.description,
                categoryCode = catDto.hsCode,
                categoryTitleEng = catDto.descriptionEn ?: "",
                needAdditionalInfo = catDto.additionalFields.any { it == GoodsAdditionalType.IMEI.apiName }
            )
        }

        return SuccessResult(constructedSearchedCategories)
    }

    override suspend fun sendVerificationMessage(
        phoneNumber: String,
        phoneCountryCode: String
    ): ResultObject {
        val resp =
            remoteApi.sendVerification(SendVerificationMessageRequestBody(phoneNumber, phoneCountryCode))

        if (!resp.isSuccessful) {
            return errorMapper.mapFailure(resp)
        }

        val data = resp.body()?.data

        // A missing body or missing data gives the generic error, even though the HTTP call
        // succeeded.
        return if (resp.body() == null || data == null) {
            val msgError = resourceProvider.getString(R.string.something_went_wrong)
            ErrorResult(msgError, null)
        } else {
            SuccessResult(
                VerificationTimerUi(
                    nextCallTime = data.nextCallTime,
                    tries = data.tries
                )
            )
        }
    }


}
