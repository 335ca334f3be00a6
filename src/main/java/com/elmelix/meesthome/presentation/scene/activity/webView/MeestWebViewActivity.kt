/*
 * Hosts a web page for a link taken from the launching intent, with WebViewCallback reacting to
 * the view model's events. The toolbar back icon closes the screen at once, while the system back
 * action first walks back through the WebView history. onAppReady closes the activity.
 */
package com.elmelix.meesthome.presentation.scene.activity.webView

import android.os.Bundle
import androidx.activity.addCallback
import app.presentation.base.BaseActivity
import app.binding.WebViewActivityBinding
import app.ui.util.viewSafeClick
import app.webview.WebViewCallback
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.webview.LoggingWebViewClient as AppWebViewClient
import app.webview.MeestWebViewModel as WebViewViewModel

class MeestWebViewActivity : BaseActivity<WebViewActivityBinding>() {

    private val viewModel: WebViewViewModel by viewModel()
    val handler = AppWebViewClient()

    override fun createBinding() = WebViewActivityBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LiveDataObserver.observe(this, viewModel.events, WebViewCallback(this, 1))
        binding.ivBack.viewSafeClick {
            finish()
        }
        // Without a "key1" extra, setLink is never called and the view model gets no link.
        intent.getStringExtra("key1")?.let { viewModel.setLink(it) }

        // While this callback is enabled it takes over back presses, so finish() is called only
        // when the WebView has no page to return to.
        onBackPressedDispatcher.addCallback {
            if (binding.webView.canGoBack())
                binding.webView.goBack() else
                finish()
        }
    }

    override fun onAppReady() {
        finish()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
