package app.network.api

import com.elmelix.meestcore.data.network.model.BaseResponse
import com.elmelix.meestcore.data.network.model.request.PickUpWindowsRequestBody
import com.elmelix.meestcore.data.network.model.request.PushRegistrationTokenRequestBody
import com.elmelix.meestcore.data.network.model.request.ShipmentDirectionsCheckRequestBody
import com.elmelix.meestcore.data.network.model.request.StorePickUpWindowsRequestBody
import com.elmelix.meestcore.data.network.model.response.country.CountryDto
import com.elmelix.meestcore.data.network.model.response.pickUp.PickUpWindowsDto
import com.elmelix.meestcore.data.network.model.response.pickUp.StorePickUpWindowsResponseDto
import com.elmelix.meestcore.data.network.model.response.shipment.AllCountriesListDto
import com.elmelix.meestcore.data.network.model.response.shipment.ShipmentDirectionsCheckDto
import com.elmelix.meestcore.data.network.model.response.user.DataDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Each call returns a raw Response, so Retrofit does not throw on non-2xx statuses. Callers check
 * isSuccessful before reading the body, while network failures still throw. The leading slash in
 * every path resolves against the base URL's host and drops any path segment the base URL carries.
 * A null header value, as with the default lang, is left out of the request.
 */
interface CoreApiService {

    /**
     * Retrieves a list of available countries from the backend.
     *
     * Sends a `GET` request to fetch the list of supported countries.
     * Optionally, a `Language` header can be provided to localize the
     * country names in the response.
     *
     * @param lang Optional language code sent in the `Language` header.
     * @return A [Response] containing a [BaseResponse] wrapper with
     * a list of [CountryDto] objects.
     *
     * Example:
     * ```kotlin
     * val response = api.getCountries("en")
     * ```
     */
    @GET("/api/v1/countries")
    suspend fun getCountries(
        @Header("Language")lang: String? = null,
    ): Response<BaseResponse<List<CountryDto>>>

    // Send FCM token to server
    @POST("/api/v1/profile/fcm")
    suspend fun registerPushToken(
        @Body params: PushRegistrationTokenRequestBody
    ): Response<BaseResponse<Unit>>

    /**
     * Retrieves the user’s profile information.
     *
     * This method performs an HTTP GET request to fetch
     * profile data from the server.
     *
     * @return [Response] wrapping a [BaseResponse] containing a [DataDto] object.
     *
     * Example usage:
     * ```kotlin
     * val response = api.getProfile()
     * ```
     */
    @GET("/api/v2/profile")
    suspend fun getProfile(
    ): Response<BaseResponse<DataDto>>

    /**
     * The country value is percent-encoded into a single path segment. It fills the segment as
     * given, so its case and format must match what the server expects.
     */
    @GET("/api/v1/localizations/{country}")
    suspend fun getLocalizations(
        @Path("country") country: String
    ): Response<BaseResponse<List<String>>>

    /**
     * Retrieves the list of available shipment directions and countries.
     *
     * This method performs an HTTP GET request to fetch the global
     * list of shipment directions between supported countries.
     *
     * @return [Response] wrapping a [BaseResponse] containing an
     * [AllCountriesListDto] object.
     */
    @GET("/api/v1/shipment/directions/list")
    suspend fun getDirectionsList(): Response<BaseResponse<AllCountriesListDto>>

    /**
     * Checks whether a shipment direction exists between two countries.
     *
     * This method performs an HTTP POST request to determine whether
     * a shipment direction between the given source and target
     * countries is available in the system.
     *
     * @param body A [ShipmentDirectionsCheckRequestBody] describing
     *             the direction to check.
     * @return [Response] wrapping a [BaseResponse] containing a
     * [ShipmentDirectionsCheckDto] object.
     */
    @POST("/api/v1/shipment/directions/check")
    suspend fun checkShipmentDirections(
        @Body body: ShipmentDirectionsCheckRequestBody
    ): Response<BaseResponse<ShipmentDirectionsCheckDto>>

    // Requests the pickup windows for the shipment with the given shipment_id
    @POST("/api/v1/shipment/{shipment_id}/pickup-windows")
    suspend fun getPickUpWindows(
        @Path("shipment_id") shipmentId: Long,
        @Body body: PickUpWindowsRequestBody
    ): Response<BaseResponse<PickUpWindowsDto>>

    /**
     * Stores the selected pickup window for the shipment in the backend.
     *
     * @param shipmentId The unique identifier of the shipment.
     * @param body The request payload describing the pickup window to store.
     * @return [Response] wrapping the operation result with [BaseResponse].
     */
    @POST("/api/v1/shipment/{shipment_id}/store-pickup-windows")
    suspend fun storePickUpWindows(
        @Path("shipment_id") shipmentId: Long,
        @Body body: StorePickUpWindowsRequestBody
    ): Response<BaseResponse<StorePickUpWindowsResponseDto>>

}
