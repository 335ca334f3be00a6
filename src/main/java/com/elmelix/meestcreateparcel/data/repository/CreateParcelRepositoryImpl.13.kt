package com.elmelix.meestcreateparcel.data.repository

import api.ParcelApi
import com.bumptech.glide.c_2
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import com.elmelix.meestcore.data.local.model.priceTypes.PriceDetailsType
import com.elmelix.meestcore.domain.model.measurements.Measurements
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.DeliveryServiceType
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import com.elmelix.meestcreateparcel.domain.model.summary.InsuranceDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.MisaNorDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.PrireToDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.SignatureDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.SummaryDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver.DeliveryDetailsDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver.DocumentsSummaryDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver.PickUpDetailsDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver.SenderReceiverDetailsDataUi
import config.AppConfig
import app.network.api.CoreApiService
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import dateutils.formatDate
import app.di3.GoodsRequestMapper
import app.di3.ParcelMapper
import app.domain3.LocalPrefsStore
import repository.ParcelRepository
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class CreateParcelRepositoryImpl @Inject constructor(
    private val remoteApi: ParcelApi,
    private val localDataSource: CoreApiService,
    private val userSession: LocalPrefsStore,
    private val cacheSource: ShipmentDirectionsDao,
    private val mapper: ParcelMapper,
    private val deliveryMapper: GoodsRequestMapper,
    private val resourceProvider: ResourceProvider,
    private val parcelLocalDataSource: ParcelPreference,
    private val errorMapper: ErrorResultMapper,
    private val appConfig: AppConfig
) : ParcelRepository {

    /**
     * Requests the summary of the saved parcel's shipment, maps it into the summary UI model
     * and stores in the saved parcel whether the shipment is not sent by an agent.
     */
    override suspend fun getShipmentSummary(): Any {
        val parcel = parcelLocalDataSource.loadParcel()
        val shipmentId = parcel?.shipmentId

        // Without a stored parcel or shipment id there is nothing to request, so the call returns
        // early with the same message used for a missing response body.
        if (parcel == null || shipmentId == null) {
            return ErrorResult(
                errorMessage = resourceProvider.getString(R.string.no_create_parcel_objects_found),
                errorResponse = null
            )
        }

        val response = remoteApi.getShipmentSummary(shipmentId)

        // A failed HTTP status is handed to errorMapper before the body is read, so a 2xx response
        // with an empty body is the only case that reaches the null-data fallback below.
        if (!response.httpResponse.isSuccessful) {
            return errorMapper.mapFailure(response)
        } else {
            val data = response.body?.data ?: return ErrorResult(
                errorMessage = resourceProvider.getString(R.string.no_create_parcel_objects_found),
                errorResponse = null
            )

            val resources = mapper.resourceProvider
            // A user without stored measures defaults to metric, and any code other than the
            // metric one, even an unknown one, is treated as imperial.
            val measurementType = when (
                userSession.getUser()?.measures ?: Measurements.Metric.apiCode
            ) {
                Measurements.Metric.apiCode -> Measurements.Metric
                else -> Measurements.Imperial
            }

            val weightUnit = resourceProvider.getString(
                when (measurementType) {
                    Measurements.Metric -> R.string.kilograms
                    else -> R.string.pounds
                }
            )
            val measurementUnit = resourceProvider.getString(
                when (measurementType) {
                    Measurements.Metric -> R.string.centimeters
                    else -> R.string.inches
                }
            )
            val currency = getUserCurrency()

            val shipment = data.shipment

            val sender = shipment.sender
            val receiver = shipment.receiver
            val senderAddress = ParcelMapper.formatAddressLine(
                country = sender?.countryName.orEmpty(),
                address = sender?.address
            )
            val receiverAddress = ParcelMapper.formatAddressLine(
                country = receiver?.countryName.orEmpty(),
                address = receiver?.address
            )

            val parcelDimensions = "${shipment.parcel.sizeX} x ${shipment.parcel.sizeY} x ${shipment.parcel.sizeZ} $measurementUnit"
            val parcelWeight = "${shipment.parcel.weight} $weightUnit"

            // A missing sender makes both parts the literal text "null", since string templates do
            // not drop null values.
            val senderName = "${sender?.firstName} ${sender?.lastName}"
            val senderPhone = with(mapper) { sender?.phone?.phoneNumber?.format() }.orEmpty()

            val senderDeliveryService = sender?.carrier?.deliveryService?.serviceType

            // The server's service type is compared with a localized display name, not a code, so
            // a locale whose Manual label differs from the API value falls through to the courier
            // text.
            val senderDeliveryServiceType =
                if (senderDeliveryService == DeliveryTypes.toDisplayName(DeliveryTypes.Manual, resources)) {
                    resources.getString(R.string.it_is_going_automatically)
                } else {
                    resources.getString(R.string.info_sending_corier)
                }

            val senderEmail = sender?.email.orEmpty()
            val receiverName = "${receiver?.firstName} ${receiver?.lastName}"
            val receiverPhone = with(mapper) { receiver?.phone?.phoneNumber?.format() }.orEmpty()
            val receiverEmail = receiver?.email.orEmpty()

            // A shipment without a declared insurance value is shown as insured for 60.0
            val insuranceValue = shipment.insurance.let {
                // Exactly 0.0 is treated as "not declared"; any other value, including negatives,
                // is shown unchanged.
                if (it == 0.0) 60.0 else it
            }
            // A zero fee is shown as the localized "free" text instead of a formatted zero amount.
            val insurancePrice = shipment.insuranceFee.let {
                if (it == 0.0) {
                    resources.getString(R.string.free)
                } else {
                    c_2.L(it, currency)
                }
            }

            // Courier shipments get full address details and no pick-up block; every other value,
            // including a null sender or carrier, gets a pick-up block instead, so exactly one of
            // the two is non-null per side.
            val senderDeliveryDetails = when (sender?.carrier?.deliveryService?.serviceType) {
                DeliveryServiceType.COURIER.code -> {
                    DeliveryDetailsDataUi(
                        senderAddress = mapper.formatFullAddress(sender?.address),
                        senderCountry = ParcelMapper.joinNonEmpty(sender?.address?.region, sender?.countryName),
                        senderApartment = sender?.address?.note
                    )
                }
                else -> null
            }

            val senderPickUpDetails =
                if (sender?.carrier?.deliveryService?.serviceType != DeliveryServiceType.COURIER.code) {
                    PickUpDetailsDataUi(
                        pickUpLocationName = sender?.carrier?.pudoInfo?.name.orEmpty(),
                        pickUpLocationAddress = mapper.formatAddressWithRegion(
                            country = sender?.countryName,
                            address = sender?.address
                        )
                    )
                } else {
                    null
                }

            // Same split as for the sender: only the COURIER code yields delivery details,
            // anything else yields pick-up details.
            val receiverDeliveryDetails = when (receiver?.carrier?.deliveryService?.serviceType) {
                DeliveryServiceType.COURIER.code -> {
                    DeliveryDetailsDataUi(
                        senderAddress = mapper.formatFullAddress(receiver?.address),
                        senderCountry = ParcelMapper.joinNonEmpty(receiver?.address?.region, receiver?.countryName),
                        senderApartment = receiver?.address?.note
                    )
                }
                else -> null
            }

            val receiverPickUpDetails =
                if (receiver?.carrier?.deliveryService?.serviceType != DeliveryServiceType.COURIER.code) {
                    PickUpDetailsDataUi(
                        pickUpLocationName = receiver?.carrier?.pudoInfo?.name.orEmpty(),
                        pickUpLocationAddress = mapper.formatAddressWithRegion(
                            country = receiver?.countryName,
                            address = receiver?.address
                        )
                    )
                } else {
                    null
                }

            // Only the first IMEI of each item is shown, and hasImei is false when that first
            // entry is blank even if later ones are not.
            val misaNor = shipment.items.map {
                MisaNorDataUi(
                    optionName = it.descriptionStandard.orEmpty(),
                    optionCount = "${it.numberOfItems} ${resources.getString(R.string.standard_items)}",
                    optionPrice = c_2.L(it.value, currency),
                    hasImei = !it.additionalFields.imei.firstOrNull().isNullOrBlank(),
                    imeiCode = it.additionalFields.imei.firstOrNull().orEmpty(),
                    itemName = it.descriptionFree.orEmpty()
                )
            }

            val sendingDescription = mapper.getSendingDescription(
                c_2.L(data.shipment.convertedPrice.totalPrice, currency),
                data.shipment
            )

            // If the stored date cannot be parsed the calendar keeps the current time, so the
            // weekday shown is today's while the printed date still comes from the raw string.
            val pickUpDate = sender?.courierPickup?.let { pickup ->
                val dateString = pickup.date.orEmpty()
                val dateFormat = SimpleDateFormat(DateTimeFormats.KYC_DATE_FORMAT.value, Locale.getDefault())
                val date: Date? = dateFormat.parse(dateString)
                val calendar = Calendar.getInstance()
                date?.let { calendar.time = it }
                val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

                // Calendar.SUNDAY falls to the else branch together with any unexpected value.
                val dayName = when(dayOfWeek) {
                    Calendar.MONDAY -> resources.getString(R.string.monday)
                    Calendar.TUESDAY -> resources.getString(R.string.tuesday)
                    Calendar.WEDNESDAY -> resources.getString(R.string.wednesday)
                    Calendar.THURSDAY -> resources.getString(R.string.thursday)
                    Calendar.FRIDAY -> resources.getString(R.string.friday)
                    Calendar.SATURDAY -> resources.getString(R.string.saturday)
                    else -> resources.getString(R.string.sunday)
                }
                "$dayName ${pickup.date.orEmpty().formatDate()} ${pickup.timeFrom}-${pickup.timeTo}"
            }.orEmpty()

            // Only the TAXES entry is used; if several exist, the first one in the list wins.
            val insurancePriceDetails = data.shipment.priceDetails.find { it.type == PriceDetailsType.TAXES.apiCodeType }

            // The series and number are joined only when a series exists; a number without a
            // series yields an empty passport line.
            val senderPassport = if (sender?.identifyDocs?.passSeries.orEmpty().isNotEmpty())
                "${sender?.identifyDocs?.passSeries.orEmpty()} ${sender?.identifyDocs?.passNumber.orEmpty()}"
            else ""

            val receiverPassport = if (receiver?.identifyDocs?.passSeries.orEmpty().isNotEmpty())
                "${receiver?.identifyDocs?.passSeries.orEmpty()} ${receiver?.identifyDocs?.passNumber.orEmpty()}"
            else ""

            // takeIf with the empty fallback leaves the result the same as orEmpty alone; both
            // paths give an empty string for missing data.
            val senderBirthdayAt = sender?.identifyDocs?.birthdayAt.orEmpty().takeIf { it.isNotEmpty() } ?: ""
            val receiverBirthdayAt = receiver?.identifyDocs?.birthdayAt.orEmpty().takeIf { it.isNotEmpty() } ?: ""

            val senderPassPortIssuedAt = sender?.identifyDocs?.passIssuedAt.orEmpty().takeIf { it.isNotEmpty() } ?: ""
            val receiverPassPortIssuedAt = receiver?.identifyDocs?.passIssuedAt.orEmpty().takeIf { it.isNotEmpty() } ?: ""

            val senderVatin = sender?.identifyDocs?.vatin.orEmpty().takeIf { it.isNotEmpty() } ?: ""
            val receiverVatin = receiver?.identifyDocs?.vatin.orEmpty().takeIf { it.isNotEmpty() } ?: ""

            val senderDocumentsSummary = sender?.documentsSummary?.map {
                DocumentsSummaryDataUi(
                    title = it.title,
                    value = it.value
                )
            }.orEmpty()

            val receiverDocumentsSummary = receiver?.documentsSummary?.map {
                DocumentsSummaryDataUi(
                    title = it.title,
                    value = it.value
                )
            }.orEmpty()

            val summary = SummaryDataUi(
                prireTo = PrireToDataUi(
                    maxWeight = parcelWeight,
                    maxSize = parcelDimensions
                ),
                senderDetails = SenderReceiverDetailsDataUi(
                    senderTitle = resources.getString(R.string.sender),
                    senderAddress = senderAddress,
                    senderName = senderName,
                    senderPassport = senderPassport,
                    senderBirthdayAt = senderBirthdayAt,
                    senderPassportIssuedAt = senderPassPortIssuedAt,
                    senderVatin = senderVatin,
                    senderPhone = senderPhone,
                    senderEmail = senderEmail,
                    senderPickUpDetails = senderPickUpDetails,
                    senderDeliveryDetails = senderDeliveryDetails,
                    senderPickUpDate = pickUpDate,
                    senderDeliveryService = senderDeliveryServiceType,
                    senderDocumentsSummary = senderDocumentsSummary
                ),
                receiverDetails = SenderReceiverDetailsDataUi(
                    senderTitle = resources.getString(R.string.recipient),
                    senderAddress = receiverAddress,
                    senderName = receiverName,
                    senderPassport = receiverPassport,
                    senderBirthdayAt = receiverBirthdayAt,
                    senderPassportIssuedAt = receiverPassPortIssuedAt,
                    senderVatin = receiverVatin,
                    senderPhone = receiverPhone,
                    senderEmail = receiverEmail,
                    senderPickUpDetails = receiverPickUpDetails,
                    senderDeliveryDetails = receiverDeliveryDetails,
                    senderPickUpDate = "",
                    senderDeliveryService = resources.getString(R.string.info_sending_corier),
                    senderDocumentsSummary = receiverDocumentsSummary
                ),
                misaNor = misaNor,
                insurance = InsuranceDataUi(
                    insuranceValue = c_2.L(insuranceValue, currency),
                    insurancePrice = insurancePrice,
                    insuranceIcon = if (data.shipment.insuranceFee == 0.0) 2131034293 else 2131034228,
                    insuranceIconTint = if (data.shipment.insuranceFee == 0.0) 2131952069 else 2131951920
                ),
                insurancePrice = if (insurancePriceDetails?.value == 0.0 || insurancePriceDetails == null) "" else c_2.L(insurancePriceDetails.value, currency),
                signature = SignatureDataUi(
                    url = data.shipment.signature.url
                ),
                priceWithoutSurcharge = c_2.L(data.shipment.price.totalPrice, currency),
                pricePerItem = sendingDescription,
                sendingTime = data.shipment.deliveryTimeString,
                promoCode = with(mapper) {
                    data.shipment.toPromoCodeUi(currency)
                }
            )

            // The parcel is loaded again instead of reusing the earlier copy, and the flag is
            // written only if a parcel is still stored; if it is gone, the summary is still
            // returned without saving.
            parcelLocalDataSource.loadParcel()?.copy(
                isAgentClientMode = data.shipment.markers.sendingType !=
                    DeliveryTypes.toDisplayName(DeliveryTypes.Agent, resourceProvider)
            )?.let {
                saveParcel(it)
            }
            return SuccessResult(summary)
        }
    }
}
