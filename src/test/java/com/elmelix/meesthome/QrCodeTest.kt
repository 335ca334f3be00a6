/*
 * Compares the bitmap emitted by the code screen's view model with the backend's base64 PNG,
 * sampling one line of pixels across each. Native graphics mode makes getPixel return real drawn
 * pixels.
 */
package com.elmelix.meesthome

import android.content.Intent
import android.graphics.Color
import com.elmelix.meesthome.presentation.scene.activity.prireTo.qrbarCode.QrBarCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import start.AppTest
import start.await
import java.util.Base64
import javax.imageio.ImageIO

/** The parcel's code screen shows the backend's barcode image. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeTest : AppTest() {

    @Test
    fun theBackendsBarcodeIsShownTurnedUpright() {
        signIn()
        // The shipment id 1001 goes under key1, matching the barcode endpoint fetched below.
        val viewModel = open<QrBarCodeActivity>(Intent(app, QrBarCodeActivity::class.java).putExtra("key1", 1001L)).viewModel

        val bitmap = viewModel.await(viewModel.qrCodeEvent)
        val png = fetchData("/api/v1/shipment/1001/barcode")["file_base64"].asString
        val image = ImageIO.read(Base64.getDecoder().decode(png).inputStream())
        // A barcode is turned a quarter clockwise: the image's columns become the bitmap's rows.
        assertEquals(image.height to image.width, bitmap.width to bitmap.height)
        // Samples the image's middle row from left to right and the bitmap's middle column from
        // top to bottom; a pixel counts as a bar when its low byte (image) or its red channel
        // (bitmap) is under 128.
        val bars = (0 until image.width).map { (image.getRGB(it, image.height / 2) and 0xff) < 128 }
        val rows = (0 until bitmap.height).map { Color.red(bitmap.getPixel(bitmap.width / 2, it)) < 128 }
        assertEquals(bars, rows)
    }
}
