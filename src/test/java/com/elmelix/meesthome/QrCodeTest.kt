package com.elmelix.meesthome

import android.graphics.Color
import app.qrcode.QrCodeViewModel
import com.elmelix.meesthome.domain.useCase.qrBarCode.GetQrCodeUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.util.Base64
import javax.imageio.ImageIO

/** The parcel's code screen shows the backend's barcode image. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeTest : HomeTestBase() {

    @Test
    fun theBackendsBarcodeIsShownTurnedUpright() {
        val viewModel = QrCodeViewModel(GetQrCodeUseCase(graph.repository))

        viewModel.getQrCode(1001)

        val bitmap = viewModel.await(viewModel.qrCodeEvent)
        val png = graph.fetchData("/api/v1/shipment/1001/barcode")["file_base64"].asString
        val image = ImageIO.read(Base64.getDecoder().decode(png).inputStream())
        // A barcode is turned a quarter clockwise: the image's columns become the bitmap's rows.
        assertEquals(image.height to image.width, bitmap.width to bitmap.height)
        val bars = (0 until image.width).map { (image.getRGB(it, image.height / 2) and 0xff) < 128 }
        val rows = (0 until bitmap.height).map { Color.red(bitmap.getPixel(bitmap.width / 2, it)) < 128 }
        assertEquals(bars, rows)
    }
}
