/*
 * Fixed defaults for image requests. Interceptors run on the main immediate dispatcher, while
 * fetching, decoding and transforming share the IO dispatcher. Precision is automatic, hardware
 * bitmaps are allowed and RGB565 is off. There is no placeholder, error or fallback image, and
 * every cache policy is enabled. Equality and the hash are built field by field over all fifteen
 * values.
 */
package app.imageload

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import bitmaps.UriUtils
import coil.request.CachePolicy
import coil.size.Precision
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import parameters.Parameters

internal class RequestDefaults {
    val interceptorDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
    val fetcherDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Decoding reuses the fetcher's dispatcher, and transformation reuses decoding's, so changing
     * fetcherDispatcher moves all three.
     */
    val decoderDispatcher: CoroutineDispatcher = fetcherDispatcher
    val transformationDispatcher: CoroutineDispatcher = decoderDispatcher
    val parameters: Parameters = Parameters.EMPTY
    val precision: Precision = Precision.AUTOMATIC
    val bitmapConfig: Bitmap.Config = UriUtils.DEFAULT_BITMAP_CONFIG
    val allowHardware: Boolean = true
    val allowRgb565: Boolean = false
    val placeholder: Drawable? = null
    val errorImage: Drawable? = null
    val fallbackImage: Drawable? = null
    val memoryCachePolicy = CachePolicy.ENABLED
    /**
     * The disk and network policies chain from the memory policy. All three are ENABLED, and they
     * change together if the memory default changes.
     */
    val diskCachePolicy = memoryCachePolicy
    val networkCachePolicy = diskCachePolicy

    /**
     * The fifteen defaults are compared in declaration order, stopping at the first difference.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is RequestDefaults -> false
        interceptorDispatcher != other.interceptorDispatcher -> false
        fetcherDispatcher != other.fetcherDispatcher -> false
        decoderDispatcher != other.decoderDispatcher -> false
        transformationDispatcher != other.transformationDispatcher -> false
        parameters != other.parameters -> false
        precision != other.precision -> false
        bitmapConfig != other.bitmapConfig -> false
        allowHardware != other.allowHardware -> false
        allowRgb565 != other.allowRgb565 -> false
        placeholder != other.placeholder -> false
        errorImage != other.errorImage -> false
        fallbackImage != other.fallbackImage -> false
        memoryCachePolicy != other.memoryCachePolicy -> false
        diskCachePolicy != other.diskCachePolicy -> false
        networkCachePolicy != other.networkCachePolicy -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = interceptorDispatcher.hashCode()
        result = 31 * result + fetcherDispatcher.hashCode()
        result = 31 * result + decoderDispatcher.hashCode()
        result = 31 * result + transformationDispatcher.hashCode()
        result = 31 * result + parameters.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + bitmapConfig.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        // The three drawables are the only nullable fields, so only they need the null-to-0
        // fallback; the other fields hash directly.
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (errorImage?.hashCode() ?: 0)
        result = 31 * result + (fallbackImage?.hashCode() ?: 0)
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }
}
