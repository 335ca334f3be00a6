/*
 * Extends the compat WebView client to log each navigation, page, error and security callback
 * under the WEB_LOG tag, while mostly keeping the default handling. Resource errors are logged for
 * every request, but they are passed on to the older four-argument error callback only for
 * main-frame requests. URL override decisions are delegated to the string overload.
 */
package app.webview

import android.net.http.SslError
import android.util.Log
import android.webkit.ClientCertRequest
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature

class LoggingWebViewClient : WebViewClientCompat() {

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
        val description = error.description
        val url = request.url
        val method = request.method
        val headers = request.requestHeaders
        Log.i(
            "WEB_LOG",
            "onReceivedError error = $description  and request = $url $method $headers"
        )
        // Both features must be supported before errorCode and description are read from the
        // compat error, since the compat accessors throw when the WebView lacks them; subframe
        // errors stop after logging.
        if (
            WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE)
            && WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)
            && request.isForMainFrame
        ) {
            onReceivedError(
                view,
                error.errorCode,
                error.description.toString(),
                request.url.toString()
            )
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        Log.i("WEB_LOG","doUpdateVisitedHistory isReload = $isReload to the new url = $url")
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Log.i("WEB_LOG","onPageFinished url = $url")
        super.onPageFinished(view, url)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        Log.i("WEB_LOG","onReceivedClientCertRequest request = $request")
        super.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        // This only logs; the base handling is not called here.
        Log.i("WEB_LOG","onReceivedHttpError request = $request and errorResponse = $errorResponse")
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        Log.i("WEB_LOG","onReceivedLoginRequest realm = $realm, account = $account, args = $args")
        super.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        Log.i("WEB_LOG","onReceivedSslError handler = $handler and error = $error")
        // Calling super keeps WebView's default response to the SSL error instead of deciding
        // through the handler here.
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        Log.i("WEB_LOG","shouldOverrideUrlLoading request = ${request.url}")
        // Delegates to the string overload, whose base version returns false, so the WebView loads
        // the URL itself unless a subclass overrides that form.
        return shouldOverrideUrlLoading(view, request.url.toString())
    }
}
