/*
 * Declares Retrofit suspend calls for reading and changing profile data: addresses, personal data,
 * location settings, password and the profile itself. Each returns the raw Response around a
 * BaseResponse, and every path starts with a slash so it resolves from the base URL's host.
 */
package app.settings.network

import com.elmelix.meestcore.data.network.model.BaseResponse
import com.elmelix.meestcore.data.network.model.response.user.AddressDto
import com.elmelix.meestcore.data.network.model.response.user.DataDto
import com.elmelix.meestsettings.data.network.model.request.ChangePasswordRequestBody
import com.elmelix.meestsettings.data.network.model.request.UpdateLocationSettingsRequestBody
import com.elmelix.meestsettings.data.network.model.request.UpdateMyAddressRequestBody
import com.elmelix.meestsettings.data.network.model.request.UpdatePersonalDataRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ProfileApi {

    @POST("/api/v1/profile/update-user-address")
    suspend fun updateUserAddress(@Body body: UpdateMyAddressRequestBody): Response<BaseResponse<DataDto>>

    /**
     * Reading addresses is a POST with no body, not a GET.
     */
    @POST("/api/v1/profile/user-addresses")
    suspend fun getUserAddresses(): Response<BaseResponse<List<AddressDto>>>

    /**
     * The payload is typed Any, so callers receive whatever the converter yields and must inspect
     * it.
     */
    @GET("/api/v2/profile")
    suspend fun getProfile(): Response<BaseResponse<Any>>

    @POST("/api/v1/profile/update-personal-data")
    suspend fun updatePersonalData(@Body body: UpdatePersonalDataRequestBody): Response<BaseResponse<DataDto>>


    @POST("/api/v1/profile/update-user-location")
    suspend fun updateLocationSettings(@Body body: UpdateLocationSettingsRequestBody): Response<BaseResponse<DataDto>>



    @POST("/api/v2/profile/update-password")
    suspend fun updatePassword(@Body body: ChangePasswordRequestBody): Response<BaseResponse<Any>>

}
