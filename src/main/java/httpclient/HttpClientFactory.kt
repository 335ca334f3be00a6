/*
 * Each call builds a separate OkHttpClient, with its own connection pool and dispatcher, from the
 * given collaborators.
 */
package httpclient

import android.content.Context
import app.domain3.LocalPrefsStore
import app.domain7.HeaderInterceptor
import app.domain7.ResponseInterceptor
import app.domain7.TokenAuthenticator
import okhttp3.OkHttpClient

/**
 * Builds the OkHttp client of the app's API clients: every request gets the app's headers and
 * stored token, every response passes the response interceptor, and a 401 goes to the token
 * authenticator.
 */
object HttpClientFactory {

    /**
     * HeaderInterceptor is added first, so it wraps responseInterceptor; the authenticator's
     * retries run below both, so a retried request does not pass HeaderInterceptor again.
     */
    fun buildHttpClient(
        tokenAuthenticator: TokenAuthenticator,
        responseInterceptor: ResponseInterceptor,
        context: Context,
        prefs: LocalPrefsStore
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HeaderInterceptor(context, prefs))
        .addInterceptor(responseInterceptor)
        .authenticator(tokenAuthenticator)
        .build()
}
