/*
 * Background use case that reports whether the active network offers internet, as a Boolean behind
 * Any?.
 */
package connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class CheckInternetConnectionUseCase(
    private val connectivityManager: ConnectivityManager
) : BaseUseCase<Any?>() {

    /**
     * True when the active network offers internet access.
     */
    override suspend fun executeOnBackground(): Any? {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // No active network or no capabilities gives null, which == true turns into false.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
