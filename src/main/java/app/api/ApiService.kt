/*
 * Declares the Retrofit contract for the backend's feedback, notification, shipment, receiver,
 * PUDO, country, banner and manual endpoints, each a suspend function that Retrofit turns into an
 * HTTP call. Most calls return a Response wrapper around a BaseResponse or PagedResponse envelope,
 * so callers check the HTTP status and unwrap the envelope themselves. The label and invoice
 * downloads return the raw ResponseBody instead. Every path begins with a slash, so Retrofit
 * resolves it against the host of the base URL rather than appending it to any base path.
 */
package app.api

import retrofit2.Response as ApiResponse

import retrofit2.http.Body as BodyParam
import retrofit2.http.POST as Post
import retrofit2.http.GET as Get
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

import com.elmelix.meestcore.data.network.model.BaseResponse
import com.elmelix.meestcore.data.network.model.PagedResponse
import com.elmelix.meestcore.data.network.model.response.country.CountryDetailsDto
import com.elmelix.meestcore.data.network.model.response.country.CountryDto
import com.elmelix.meestcore.data.network.model.response.user.NotificationDto
import com.elmelix.meesthome.data.network.model.request.LeaveFeedbackRequestBody
import com.elmelix.meesthome.data.network.model.request.PayRequestBody
import com.elmelix.meesthome.data.network.model.request.UpdateParcelRequestBody
import com.elmelix.meesthome.data.network.model.request.pudo.PUDORequestBody
import com.elmelix.meesthome.data.network.model.response.ParcelDto
import com.elmelix.meesthome.data.network.model.response.banners.BannerDto
import com.elmelix.meesthome.data.network.model.response.feedback.FeedbackLimitDto
import com.elmelix.meesthome.data.network.model.response.manual.TutorialDto
import com.elmelix.meesthome.data.network.model.response.parcel.ContentDto
import com.elmelix.meesthome.data.network.model.response.parcel.QrCodeDto
import com.elmelix.meesthome.data.network.model.response.payment.PaymentLinkDto
import com.elmelix.meesthome.data.network.model.response.pudo.PudoResponse
import com.elmelix.meesthome.data.network.model.response.receivers.AutocompleteFieldDto
import com.elmelix.meesthome.data.network.model.response.receivers.ReceiversItemDto

import okhttp3.ResponseBody

interface ApiService {

        @Post("/api/v1/feedback")
        suspend fun leaveFeedback(
        @BodyParam body: LeaveFeedbackRequestBody
        ): ApiResponse<BaseResponse<Unit>>

        /**
         * Both paging values are nullable, and Retrofit leaves a null query parameter out of the
         * URL, so the server's own defaults apply when they are omitted.
         */
        @Get("/api/v1/notifications")
        suspend fun getNotifications(
        @Query("page") page: Int?,
        @Query("perPage") perPage: Int?
        ): ApiResponse<PagedResponse<List<NotificationDto>>>

        /**
         * A null language drops the Language header from the request entirely.
         */
        @Get("/api/v1/pudo/countries")
        suspend fun getPudoCountries(
        @Header("Language") language: String?
        ): ApiResponse<BaseResponse<List<CountryDetailsDto>>>

        /**
         * The Kotlin names differ from the wire names: status is sent as filter and sortByDate as
         * order. The trailing slash makes this a different path from the single-shipment route
         * below.
         */
        @Get("/api/v1/shipment/")
        suspend fun getShipments(
        @Query("page") page: Int?,
        @Query("perPage") perPage: Int?,
        @Query("filter") status: String?,
        @Query("order") sortByDate: String?,
        @Query("search") search: String?
        ): ApiResponse<PagedResponse<List<ParcelDto>>>

        @Get("/api/v1/shipment/{shipment_id}")
        suspend fun getShipment(@Path("shipment_id") shipmentId: Long): ApiResponse<BaseResponse<ContentDto>>

        @Post("/api/v1/shipment/{shipment_id}/update")
        suspend fun updateParcel(@Path("shipment_id") shipmentId: Long, @BodyParam body: UpdateParcelRequestBody): ApiResponse<BaseResponse<ParcelDto>>

        @Get("/api/v1/receivers/{id}")
        suspend fun getReceiverDetails(@Path("id") receiverId: Long): ApiResponse<BaseResponse<List<AutocompleteFieldDto>>>

        @Get("/api/v1/manual/onboarding")
        suspend fun getOnboardingManual(): ApiResponse<BaseResponse<TutorialDto>>

        @Get("/api/v1/countries/{country}")
        suspend fun getCountry(@Path("country") code: String): ApiResponse<BaseResponse<CountryDto>>

        /**
         * Unlike most calls, the body is PudoResponse itself rather than a BaseResponse envelope.
         * The carrier value is URL-encoded into the path.
         */
        @Post("/api/v1/search/pudo/{carrier}")
        suspend fun searchPudo(@BodyParam body: PUDORequestBody, @Path("carrier") carrier: String): ApiResponse<PudoResponse>

        /**
         * Returns the unparsed body, which the caller must read or close to release the
         * connection.
         */
        @Get("/api/v1/shipment/{shipment_id}/label")
        suspend fun getShipmentLabel(@Path("shipment_id") shipmentId: Long): ApiResponse<ResponseBody>

        /**
         * With no Response wrapper the caller gets no status or body back, and Retrofit raises an
         * HttpException for a non-2xx reply instead of returning it.
         */
        @Post("/api/v1/manual/shipment/{shipment_id}/confirm-manual")
        suspend fun confirmManualShipment(@Path("shipment_id") shipmentId: Long)

        @Get("/api/v1/feedback/limit")
        suspend fun getFeedbackLimit(): ApiResponse<BaseResponse<FeedbackLimitDto>>

        /**
         * Raw body, handled the same way as the label download.
         */
        @Get("/api/v1/shipment/{shipment_id}/invoice")
        suspend fun getShipmentInvoice(@Path("shipment_id") shipmentId: Long): ApiResponse<ResponseBody>

        @Post("/api/v1/shipment/{shipment_id}/payment")
        suspend fun payShipment(@Path("shipment_id") shipmentId: Long, @BodyParam body: PayRequestBody): ApiResponse<BaseResponse<PaymentLinkDto>>

        /**
         * Same shape as confirmManualShipment: it returns no result, and failures surface as
         * exceptions.
         */
        @Post("/api/v1/user/confirm-manual")
        suspend fun confirmUserManual()

        @Get("/api/v1/shipment/{shipment_id}/barcode")
        suspend fun getShipmentBarcode(@Path("shipment_id") shipmentId: Long): ApiResponse<BaseResponse<QrCodeDto>>

        @Get("/api/v1/manual/shipment/{shipment_id}")
        suspend fun getManualShipment(@Path("shipment_id") shipmentId: Long): ApiResponse<BaseResponse<TutorialDto>>

        @Get("/api/v1/banners/{country}")
        suspend fun getBanners(@Path("country") country: String): ApiResponse<BaseResponse<List<BannerDto>>>

        /**
         * A null country or post_code is omitted from the URL, so filtering by each one is
         * optional.
         */
        @Get("/api/v1/receivers/")
        suspend fun getReceivers(
        @Query("page") page: Int?,
        @Query("perPage") perPage: Int?,
        @Query("country") country: String?,
        @Query("post_code") postcode: String?
        ): ApiResponse<PagedResponse<List<ReceiversItemDto>>>
}
