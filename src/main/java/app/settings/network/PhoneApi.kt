/*
 * Declares Retrofit suspend calls for updating and verifying the profile phone; each posts its
 * body and returns the raw Response, so non-2xx statuses arrive as values, not exceptions.
 */
package app.settings.network

import com.elmelix.meestcore.data.network.model.BaseResponse
import com.elmelix.meestcore.data.network.model.response.user.UpdatePhoneResponse
import com.elmelix.meestsettings.data.network.model.request.UpdatePhoneRequestBody
import com.elmelix.meestsettings.data.network.model.request.VerifyPhoneRequestBody
import com.elmelix.meestsettings.data.network.model.response.PhoneVerificationDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PhoneApi {

    /**
     * The leading slash resolves against the base URL's host, discarding any path the base URL
     * carries.
     */
    @POST("/api/v2/profile/update-phone")
    suspend fun updatePhone(@Body body: UpdatePhoneRequestBody): Response<BaseResponse<UpdatePhoneResponse>>

    @POST("/api/v2/profile/verify-phone")
    suspend fun verifyPhone(@Body body: VerifyPhoneRequestBody): Response<BaseResponse<PhoneVerificationDto>>

}
