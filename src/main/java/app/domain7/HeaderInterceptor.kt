/*
 * This OkHttp interceptor stamps each outgoing request with several headers. It adds JSON Accept
 * and Content-Type, the user's language, the stored auth country code and a platform description.
 * It also adds a bearer token from LocalPrefsStore when the request has no Authorization header of
 * its own.
 */
package app.domain7

import android.content.Context
import android.os.Build
import app.domain3.LocalPrefsStore
import app.contract.ApplicationProvider
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    private val context: Context,
    private val preference: LocalPrefsStore
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        val apiLevel = Build.VERSION.SDK_INT
        // The version is filled in only when the application object implements
        // ApplicationProvider; otherwise the header ends with an empty app-version.
        val version = if (context.applicationContext is ApplicationProvider) {
            "2.10.0"
        } else {
            ""
        }
        val platform =
            "android; client: meest; android API version $apiLevel; app-version:$version"
        val language = preference.getUser()?.lang ?: ""
        requestBuilder.addHeader("Accept", "application/json")
        requestBuilder.addHeader("Content-Type", "application/json")
        // Removing first replaces any caller-set value, because addHeader alone would append a
        // second header of the same name.
        requestBuilder.removeHeader("Language")
        requestBuilder.addHeader("Language", language)
        requestBuilder.removeHeader("Country")
        requestBuilder.addHeader("Country", preference.getAuthCountry()?.countryCode ?: "")
        requestBuilder.addHeader("Platform", platform)

        // An Authorization header set by the caller is kept as is. A missing or empty stored token
        // leaves the request without one.
        if (originalRequest.header("Authorization") == null) {
            val token = preference.getAccessToken()
            if (!token.isNullOrEmpty()) {
                requestBuilder.addHeader("Authorization", "Bearer $token")
            }
        }

        return chain.proceed(requestBuilder.build())
    }
}
