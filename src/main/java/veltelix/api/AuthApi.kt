package veltelix.api

import Pc.O_2
import Rc.f_2
import com.elmelix.meestauth.data.network.model.response.velteLix.VelteLixDto

/**
 * Network API for the Geo Flare request.
 * Handles fetching Geo Flare data.
 */
interface AuthApi {

    /**
     * Takes no arguments, so every call sends the same request with no caller input.
     */
    @f_2("/")
    suspend fun fetchVelteLix(): O_2<VelteLixDto>

}
