package com.elmelix.meesthome

import android.content.Intent
import com.elmelix.meesthome.presentation.scene.activity.webView.MeestWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.AppTest

/** Web page screen: the link it is opened with is loaded into its web view. */
class WebPageTest : AppTest() {

    @Test
    fun theLinkItIsOpenedWithIsLoaded() {
        val link = "https://parcels.example/terms"

        val screen = open<MeestWebViewActivity>(Intent(app, MeestWebViewActivity::class.java).putExtra("key1", link))

        assertEquals(link, shadowOf(screen.binding.webView).lastLoadedUrl)
    }
}
