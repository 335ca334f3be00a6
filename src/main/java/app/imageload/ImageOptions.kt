/*
 * Holds fifteen optional image request settings, where null means the setting is not given. Two
 * instances are equal only when every field matches, and hashCode mixes the same fields in the
 * same order. Because of this, equal option sets can stand in for each other as map keys or in
 * comparisons.
 */
package app.imageload

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import coil.request.CachePolicy
import coil.size.Precision
import coil.size.Scale
import kotlinx.coroutines.CoroutineDispatcher
import parameters.Parameters
import sizing.SizeResolver

internal class ImageOptions(
    val lifecycle: Lifecycle?,
    val sizeResolver: SizeResolver?,
    val scale: Scale?,
    val interceptorDispatcher: CoroutineDispatcher?,
    val fetcherDispatcher: CoroutineDispatcher?,
    val decoderDispatcher: CoroutineDispatcher?,
    val transformationDispatcher: CoroutineDispatcher?,
    val parameters: Parameters?,
    val precision: Precision?,
    val bitmapConfig: Bitmap.Config?,
    val allowHardware: Boolean?,
    val allowRgb565: Boolean?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?,
    val networkCachePolicy: CachePolicy?
) {

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. Two nulls
     * count as equal.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ImageOptions -> false
        lifecycle != other.lifecycle -> false
        sizeResolver != other.sizeResolver -> false
        scale != other.scale -> false
        interceptorDispatcher != other.interceptorDispatcher -> false
        fetcherDispatcher != other.fetcherDispatcher -> false
        decoderDispatcher != other.decoderDispatcher -> false
        transformationDispatcher != other.transformationDispatcher -> false
        parameters != other.parameters -> false
        precision != other.precision -> false
        bitmapConfig != other.bitmapConfig -> false
        allowHardware != other.allowHardware -> false
        allowRgb565 != other.allowRgb565 -> false
        memoryCachePolicy != other.memoryCachePolicy -> false
        diskCachePolicy != other.diskCachePolicy -> false
        networkCachePolicy != other.networkCachePolicy -> false
        else -> true
    }

    /**
     * Must stay in step with equals. A field added to one and not the other would let equal
     * objects hash differently.
     */
    override fun hashCode(): Int {
        // Each field folds in as result = 31 * result + hash, with null counted as 0. For example,
        // if only lifecycle is set, with hash h, the result is h * 31^14 in wrapping Int
        // arithmetic.
        var result = lifecycle?.hashCode() ?: 0
        result = 31 * result + (sizeResolver?.hashCode() ?: 0)
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (interceptorDispatcher?.hashCode() ?: 0)
        result = 31 * result + (fetcherDispatcher?.hashCode() ?: 0)
        result = 31 * result + (decoderDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transformationDispatcher?.hashCode() ?: 0)
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + (precision?.hashCode() ?: 0)
        result = 31 * result + (bitmapConfig?.hashCode() ?: 0)
        result = 31 * result + (allowHardware?.hashCode() ?: 0)
        result = 31 * result + (allowRgb565?.hashCode() ?: 0)
        result = 31 * result + (memoryCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (diskCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (networkCachePolicy?.hashCode() ?: 0)
        return result
    }
}
