package app.domain7

import android.content.Context
import android.os.Build
import app.domain3.LocalPrefsStore
import kc.B_2
import kc.r_2
import pc.f_2

class HeaderInterceptor(
    private val context: Context,
    private val preference: LocalPrefsStore
) : r_2 {
    /**
     * Adds JSON, language, country and platform headers to every outgoing request.
     */
    override fun a(chain: f_2): B_2 {
        val originalRequest = chain.e
        val requestBuilder = originalRequest.u()

        val apiLevel = Build.VERSION.SDK_INT
        // App version is sent only when the lookup returns non-null; otherwise the Platform header
        // ends with an empty version.
        val version = if (com.bumptech.glide.e_2.d0(context) != null) {
            "2.10.0"
        } else {
            ""
        }
        val platform =
            "android; client: meest; android API version $apiLevel; app-version:$version"
        val language = preference.user?.lang ?: ""
        requestBuilder.g("Accept", "application/json")
        requestBuilder.g("Content-Type", "application/json")
        // Existing Language and Country headers are removed first so each is sent once, possibly
        // empty.
        requestBuilder.p("Language")
        requestBuilder.g("Language", language)
        requestBuilder.p("Country")
        requestBuilder.g("Country", preference.authCountry?.countryCode ?: "")
        requestBuilder.g("Platform", platform)

        // A caller-supplied Authorization header is kept; the stored token is added only when none
        // exists and it is not empty.
        if (originalRequest.t("Authorization") == null) {
            val token = preference.getAccessToken()
            if (!token.isNullOrEmpty()) {
                requestBuilder.g("Authorization", "Bearer $token")
            }
        }

        return chain.b(requestBuilder.i())
    }
}
