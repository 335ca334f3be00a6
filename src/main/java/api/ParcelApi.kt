/*
 * Declares the create-parcel HTTP calls for Retrofit to implement. @Path values fill the braces in
 * each URL, @Query values become query parameters, and null ones are dropped. @Body objects go
 * through the instance's converter, and @Multipart sends named parts. Every call is a suspend
 * function, so the request runs when the call is awaited and cancelling the coroutine cancels it.
 * Route, limit and pricing calls and the pick-up point search take no shipment id. Item, promo
 * code, insurance, signature, summary, taxes and submit calls do. Phone verification and category
 * search stand apart from any shipment.
 */
package api

import com.elmelix.meestcore.data.network.model.BaseResponse
import com.elmelix.meestcore.data.network.model.response.pickUp.PickUpWindowsDto
import com.elmelix.meestcreateparcel.data.network.model.request.DeliveryHintsRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.ExpectRouteRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.SearchCategoryRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.SendVerificationMessageRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.VerifyPhoneRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryLimit.DeliveryLimitRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryOptions.GetDeliveryOptionRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryOptions.StoreDeliveryOptionsRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.goods.GoodsRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.insurance.InsuranceModeRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.pickUpWindows.PickUpWindowsRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.promoCode.PromoCodeRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.pudo.DeliveryPUDORequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.submitParcel.SubmitParcelBody
import com.elmelix.meestcreateparcel.data.network.model.response.InsuranceLimitsDto
import com.elmelix.meestcreateparcel.data.network.model.response.SendVerificationMessageDTO
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryLimit.DeliveryLimitsDto
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.DeliveryOptionsDto
import com.elmelix.meestcreateparcel.data.network.model.response.goodsCategory.CategoryDto
import com.elmelix.meestcreateparcel.data.network.model.response.misaNor.ContentDto
import com.elmelix.meestcreateparcel.data.network.model.response.prohibited.ProhibitedDto
import com.elmelix.meestcreateparcel.data.network.model.response.pudo.PudoResponse
import com.elmelix.meestcreateparcel.data.network.model.response.restoreDeliveryOptions.SelectedDeliveryOptionsDto
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelStepsDataDTO
import com.elmelix.meestcreateparcel.data.network.model.response.taxes.TaxesDto
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The create-parcel API, built by Retrofit on https://api.parcels.example/. Every call returns the
 * raw Response, so non-2xx statuses (422, 412, 409, 404) arrive as values whose error body the
 * repository parses, while transport failures still throw. Storing delivery options without a
 * shipment id creates the draft shipment; the calls under /api/v1/shipment/{shipment_id} then
 * work on it, and most of them answer with the whole shipment as ContentDto.
 */
interface ParcelApi {

    /** Checks that parcels can go between the two countries and zips; the body is not read. */
    @POST("/api/v1/shipment/expect-route")
    suspend fun expectRoute(@Body expectRouteRequestBody: ExpectRouteRequestBody): Response<BaseResponse<Unit>>

    /** A 422 carries NoDeliveryLimitationsErrorDto in data when the route has no limits. */
    @POST("/api/v1/shipment/delivery-limits")
    suspend fun getDeliveryLimits(@Body deliveryLimitRequestBody: DeliveryLimitRequestBody): Response<BaseResponse<DeliveryLimitsDto>>

    /** Prices every first, middle and last mile for the parcel; a 422 means none fits. */
    @POST("/api/v1/shipment/calculate")
    suspend fun getDeliveryOptions(@Body request: GetDeliveryOptionRequestBody): Response<BaseResponse<DeliveryOptionsDto>>

    /** Creates the draft shipment when shipment_id is null, otherwise changes its options. */
    @POST("/api/v1/shipment/store-delivery-options")
    suspend fun storeDeliveryOptions(@Body body: StoreDeliveryOptionsRequestBody): Response<BaseResponse<ContentDto>>

    /**
     * Posts the hints request without a shipment id in the path. The answer is read in the same
     * TaxesDto shape that getTaxes uses.
     */
    @POST("/api/v1/shipment/delivery-hints")
    suspend fun getDeliveryHints(@Body body: DeliveryHintsRequestBody): Response<BaseResponse<TaxesDto>>

    /**
     * A GET whose parameters all travel in the query string. With a null currency the URL carries
     * only country_from and country_to, for example country_from=A&country_to=B.
     */
    @GET("/api/v1/shipment/insurance-limits")
    suspend fun getInsuranceLimits(
        @Query("country_from") countryFromCode: String,
        @Query("country_to") countryToCode: String,
        @Query("currency") currency: String?,
    ): Response<BaseResponse<InsuranceLimitsDto>>

    /** Pick-up points of the shipment's sending carrier near the request's location. */
    @POST("/api/v1/shipment/{shipment_id}/delivery-pudo")
    suspend fun getDeliveryPudo(
        @Body body: DeliveryPUDORequestBody,
        @Path("shipment_id") orderId: String,
    ): Response<PudoResponse>

    /** Searches pick-up points; a null country code is left out of the query. */
    @POST("/api/v1/search/pudo")
    suspend fun getPudoList(
        @Body body: DeliveryPUDORequestBody,
        @Query("country_code") countryCode: String?,
    ): Response<PudoResponse>

    /** The same shipment read as ApiService.getShipment, in the create-parcel DTO. */
    @GET("/api/v1/shipment/{shipment_id}")
    suspend fun getShipmentDataById(@Path("shipment_id") id: Long): Response<BaseResponse<ContentDto>>

    @GET("/api/v1/shipment/{shipment_id}/delivery-options")
    suspend fun getSelectedDeliveryOptionsById(@Path("shipment_id") id: Long): Response<BaseResponse<SelectedDeliveryOptionsDto>>

    /**
     * Reads the shipment's server-driven steps in the same ParcelStepsDataDTO that updateStep
     * answers with, so the first load and each saved step yield the same shape.
     */
    @GET("/api/v1/shipment/{shipment_id}/steps")
    suspend fun getParcelSteps(@Path("shipment_id") shipmentId: Long): Response<BaseResponse<ParcelStepsDataDTO>>

    /**
     * Saves one server-driven step (sender/receiver details, content, summary) and answers with the
     * next navigation. The body is the step's own request type, or "" for steps without input.
     * 422, 412 (zip/state mismatch) and 409 (pick-up window taken) are the typed failures.
     */
    @POST("/api/v1/shipment/{shipment_id}/step/{step}")
    suspend fun updateStep(
        @Path("shipment_id") shipmentId: Long,
        @Path("step") stepApiName: String,
        @Body body: Any?,
    ): Response<BaseResponse<ParcelStepsDataDTO>>

    /**
     * Reads the shipment's summary as ContentDto, the same type that most shipment calls answer
     * with.
     */
    @GET("/api/v1/shipment/{shipment_id}/summary")
    suspend fun getShipmentSummary(@Path("shipment_id") shipmentId: Long): Response<BaseResponse<ContentDto>>

    /** A 404 means the destination has no customs rules on the server. */
    @GET("/api/v1/shipment/{shipment_id}/taxes")
    suspend fun getTaxes(@Path("shipment_id") id: Long): Response<BaseResponse<TaxesDto>>

    /** Same endpoint as CoreApiService.getPickUpWindows. */
    @POST("/api/v1/shipment/{shipment_id}/pickup-windows")
    suspend fun getPickUpWindows(
        @Path("shipment_id") orderId: Long,
        @Body body: PickUpWindowsRequestBody,
    ): Response<BaseResponse<PickUpWindowsDto>>

    /**
     * Reads the shipment's prohibited-items list as ProhibitedDto. Like the other shipment calls,
     * it takes the id as a Long.
     */
    @GET("/api/v1/shipment/{shipment_id}/prohibited-items")
    suspend fun getLandaTro(@Path("shipment_id") orderId: Long): Response<BaseResponse<ProhibitedDto>>

    /** A 412 lists the "declared_value" error when the goods' total value is too high. */
    @POST("/api/v1/shipment/{shipment_id}/items")
    suspend fun addGoods(
        @Path("shipment_id") parcelId: Long,
        @Body body: GoodsRequestBody,
    ): Response<BaseResponse<ContentDto>>

    /**
     * Changes one goods item with the same GoodsRequestBody that addGoods sends. The call is a
     * POST to the item's own URL rather than a PUT, and the whole shipment comes back.
     */
    @POST("/api/v1/shipment/{shipment_id}/items/{item_id}")
    suspend fun updateGoods(
        @Path("shipment_id") parcelId: Long,
        @Path("item_id") goodId: Long,
        @Body body: GoodsRequestBody,
    ): Response<BaseResponse<ContentDto>>

    /**
     * A DELETE with no request body that removes one item. The shipment as it stands afterwards
     * comes back in ContentDto.
     */
    @DELETE("/api/v1/shipment/{shipment_id}/items/{item_id}")
    suspend fun removeGoods(
        @Path("shipment_id") shipmentId: Long,
        @Path("item_id") shipmentItemId: Long,
    ): Response<BaseResponse<ContentDto>>

    /**
     * Applies a promo code sent in the body. removePromoCode later identifies the code by its
     * numeric id, not by the text sent here.
     */
    @POST("/api/v1/shipment/{shipment_id}/promocode")
    suspend fun addPromoCode(
        @Path("shipment_id") id: Long,
        @Body promoCodeRequestBody: PromoCodeRequestBody,
    ): Response<BaseResponse<ContentDto>>

    /**
     * Removes an applied promo code by its numeric id; the DELETE carries no body, and the updated
     * shipment comes back.
     */
    @DELETE("/api/v1/shipment/{shipment_id}/promocode/{promocode_id}")
    suspend fun removePromoCode(
        @Path("shipment_id") shipmentId: Long,
        @Path("promocode_id") promoCodeId: Long,
    ): Response<BaseResponse<ContentDto>>

    /**
     * Sets the shipment's insurance mode from the body and answers with the whole shipment in
     * ContentDto.
     */
    @POST("/api/v1/shipment/{shipment_id}/insurance-mode")
    suspend fun postInsuranceMode(
        @Path("shipment_id") shipmentId: Long,
        @Body body: InsuranceModeRequestBody,
    ): Response<BaseResponse<ContentDto>>

    /** The signature image as the multipart part "signature" (see SaveSignatureUseCase). */
    @Multipart
    @POST("/api/v1/shipment/{shipment_id}/signature")
    suspend fun uploadSignature(
        @Path("shipment_id") shipmentId: Long,
        @Part signature: MultipartBody.Part,
    ): Response<BaseResponse<ContentDto>>

    /** Turns the draft into a created parcel; payment_link is set when one was asked for. */
    @POST("/api/v1/shipment/{shipment_id}/submit")
    suspend fun submitParcel(
        @Path("shipment_id") shipmentId: Long,
        @Body body: SubmitParcelBody,
    ): Response<BaseResponse<ContentDto>>

    /**
     * Searches goods categories with no shipment in the URL. Here data is a list of CategoryDto,
     * not a single object.
     */
    @POST("/api/v1/goods/categories/search")
    suspend fun searchCategories(@Body body: SearchCategoryRequestBody): Response<BaseResponse<List<CategoryDto>>>

    /** Sends an SMS code to the phone. */
    @POST("/api/v1/phone/send-verification")
    suspend fun sendVerification(@Body body: SendVerificationMessageRequestBody): Response<BaseResponse<SendVerificationMessageDTO>>

    /** data is true when the code is right; a wrong code is a 422. */
    @POST("/api/v1/phone/verify")
    suspend fun verifyPhone(@Body body: VerifyPhoneRequestBody): Response<BaseResponse<Boolean>>
}
