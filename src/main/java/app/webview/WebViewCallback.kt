/*
 * Serves an activity's web screen in two roles chosen by pos. At 0 it handles back presses by
 * stepping back through web history or finishing the activity; otherwise it configures the WebView
 * and loads the given URL.
 */
package app.webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import app.binding.WebViewActivityBinding
import com.elmelix.meesthome.presentation.scene.activity.webView.MeestWebViewActivity

class WebViewCallback(
    val activity: MeestWebViewActivity,
    val pos: Int
): (Any) -> Unit {
    override fun invoke(value: Any) {
        when(pos) {
            0-> {
                value as OnBackPressedCallback
                if ((activity.binding as WebViewActivityBinding).webView.canGoBack()) (activity.binding as WebViewActivityBinding).webView.goBack()
                else activity.finish()
            }

            else-> {
                value as String
                val myWebView: WebView = (activity.binding as WebViewActivityBinding).webView

                // Settings and clients are applied before loadUrl, so the first page already runs
                // with JavaScript, DOM storage and the activity's client.
                myWebView.settings.setJavaScriptEnabled(true)
                myWebView.setVerticalScrollBarEnabled(true)
                myWebView.settings.setSupportZoom(true)
                myWebView.settings.setDomStorageEnabled(true)

                myWebView.webViewClient = activity.handler
                myWebView.webChromeClient = WebChromeClient()
                myWebView.loadUrl(value)
            }
        }
    }
}
