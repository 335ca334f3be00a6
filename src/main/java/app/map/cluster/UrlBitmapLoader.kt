/*
 * Downloads an image over a blocking connection and scales it to 120 by 120 pixels.
 */
package app.map.cluster

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL

object UrlBitmapLoader {
    fun downloadBitmap(url: String): Bitmap? {
        return try {
            val src = URL(url)
            val connection = src
                .openConnection()
            val inputStream = connection.getInputStream()
            val bmp = BitmapFactory.decodeStream(inputStream)
            // The scale ignores aspect ratio. A failed decode, a network error or a call on the
            // main thread all end in the catch and return null.
            Bitmap.createScaledBitmap(bmp, 120, 120, false)
        } catch (e: Throwable) {
            null
        }
    }
}
