/*
 * Uploads a signature image: the bitmap is JPEG-compressed into a cache file named "signature",
 * which is sent as the multipart part "signature" with type image/jpeg. Every call writes the same
 * file path, so each run overwrites the previous signature. An ErrorResult from the repository is
 * turned into an exception by extractException. Otherwise the success payload is cast to
 * SignatureDataUi and returned. signatureBitmap must be set beforehand, or checkNotNull throws
 * IllegalStateException.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import android.graphics.Bitmap
import app.domain7.ContextHolder
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.summary.SignatureDataUi
import repository.ParcelRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class SaveSignatureUseCase(
    private val fileUtils: ContextHolder,
    private val repository: ParcelRepository,
) : BaseUseCase<SignatureDataUi>() {

    var signatureBitmap: Bitmap? = null

    override suspend fun executeOnBackground(): SignatureDataUi {
        val signatureBitmap = checkNotNull(this.signatureBitmap)
        val f = File(fileUtils.context.cacheDir, "signature")
        // createNewFile returns false when the file already exists. FileOutputStream then
        // truncates it, so old bytes do not linger.
        f.createNewFile()
        val bos = ByteArrayOutputStream()
        // Quality 0 is the lowest JPEG quality setting, which gives the smallest output.
        signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 0, bos)
        val bitmapData = bos.toByteArray()
        // If the stream cannot be opened, fos is null and the safe calls below skip writing. The
        // upload still runs with the file as it is.
        val fos = try {
            FileOutputStream(f)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
        try {
            fos?.write(bitmapData)
            fos?.flush()
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val multipart = MultipartBody.Part.createFormData(
            "signature",
            f.name,
            f.asRequestBody("image/jpeg".toMediaTypeOrNull())
        )

        val result = repository.saveSignature(multipart)
        if (result is ErrorResult) {
            throw extractException(result)
        }
        // Reaching here means the result was not an ErrorResult, so it is treated as success.
        return ((result as SuccessResult).data as SignatureDataUi)
    }
}
