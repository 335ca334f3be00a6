package veltelix.api

import retrofit2.Response
import retrofit2.http.GET
import com.elmelix.meestauth.data.network.model.response.velteLix.VelteLixDto

/**
 * Network API for the Geo Flare request.
 * Handles fetching Geo Flare data.
 */
interface AuthApi {

    /**
     * Takes no arguments, so every call sends the same request with no caller input.
     */
    @GET("/")
    suspend fun fetchVelteLix(): Response<VelteLixDto>

}
