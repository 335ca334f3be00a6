package com.elmelix.meesthome

import android.content.Intent
import app.webview.MeestWebViewModel
import com.elmelix.meesthome.presentation.scene.activity.webView.MeestWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Web page screen: the link it is opened with is loaded into its web view. */
class WebPageTest : HomeTestBase() {

    @Test
    fun theLinkItIsOpenedWithIsLoaded() {
        graph.auth // Koin started
        loadKoinModules(module { factory { MeestWebViewModel() } })
        val link = "https://parcels.example/terms"
        val intent = Intent(graph.context, MeestWebViewActivity::class.java).putExtra("key1", link)

        val screen = Robolectric.buildActivity(MeestWebViewActivity::class.java, intent).setup().get()

        assertEquals(link, shadowOf(screen.binding.webView).lastLoadedUrl)
    }
}
