// Stand-in for AndroidX WebKit's WebViewClientCompat (androidx.webkit:webkit), which no registry here serves:
// the platform client whose resource errors reach the compat callback.
package androidx.webkit

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

open class WebViewClientCompat : WebViewClient() {

    final override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        onReceivedError(view, request, WebResourceErrorCompat(error))
    }

    open fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
    }
}

/** A resource error as the platform reports it. */
class WebResourceErrorCompat(private val error: WebResourceError) {
    val errorCode: Int get() = error.errorCode
    val description: CharSequence get() = error.description
}

/** The WebView features the app asks about: the platform's own error object has both since API 23. */
object WebViewFeature {
    const val WEB_RESOURCE_ERROR_GET_CODE = "WEB_RESOURCE_ERROR_GET_CODE"
    const val WEB_RESOURCE_ERROR_GET_DESCRIPTION = "WEB_RESOURCE_ERROR_GET_DESCRIPTION"

    /**
     * Any other feature name gives false here, whereas AndroidX asks the installed WebView.
     */
    @JvmStatic
    fun isFeatureSupported(feature: String): Boolean =
        feature == WEB_RESOURCE_ERROR_GET_CODE || feature == WEB_RESOURCE_ERROR_GET_DESCRIPTION
}
