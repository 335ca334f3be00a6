/*
 * Fetches a parcel's code image from the repository as a Base64 string, decodes it to a Bitmap and
 * classifies it as QR or barcode by aspect ratio. parcelId must be set first, and repository
 * errors are rethrown. Data that cannot be decoded yields a 1x1 bitmap labelled QR instead of an
 * exception. Barcodes are rotated a quarter turn, and QR codes are rescaled to 800x800.
 */
package com.elmelix.meesthome.domain.useCase.qrBarCode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.qrBarCode.CodeType
import com.elmelix.meesthome.domain.model.qrBarCode.QrBarCodeUiModel

class GetQrCodeUseCase(private val repository: HomeRepository) :
    BaseUseCase<QrBarCodeUiModel>() {
    var parcelId: Long? = null
    override suspend fun executeOnBackground(): QrBarCodeUiModel {
        checkNotNull(parcelId)
        val result = repository.getQrCode(id = parcelId!!)
        if (result is ErrorResult) throw result.extractException()
        val base64  = (result as SuccessResult).data as String
            // Remove prefix if exists
        val pureBase64 = base64.substringAfter(",", base64)
        // Decode Base64 to Bitmap
        val bitmap=  try {
            val imageBytes = Base64.decode(pureBase64, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        } catch (e: Exception) {
            null
        }
        if (bitmap == null) {
            // fallback (safe placeholder bitmap)
            val fallbackBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            return QrBarCodeUiModel(
                codeType = CodeType.QR,
                bitmap = fallbackBitmap
            )
        }

        // Detect QR vs Barcode by aspect ratio
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        // The ratio ignores orientation: 600x200 gives 3.0, a barcode, while 200x210 gives 1.05, a
        // QR code.
        val ratio = maxOf(width, height) / minOf(width, height)

        val codeType = if (ratio >= 1.3f) {
            CodeType.BARCODE
        } else {
            CodeType.QR
        }

        // Handle orientation fix (barcode only)
        val finalBitmap = when (codeType) {
            CodeType.BARCODE -> {
                val matrix = Matrix().apply { postRotate(90f) }
                Bitmap.createBitmap(
                    bitmap, 0, 0,
                    bitmap.width, bitmap.height,
                    matrix, true
                )
            }

            // With filter set to false, scaling is nearest-neighbour, which keeps module edges
            // sharp.
            CodeType.QR -> Bitmap.createScaledBitmap(
                bitmap,
                800,
                800,
                false
            )
        }

        return QrBarCodeUiModel(
            codeType = codeType,
            bitmap = finalBitmap
        )
    }

}
