/*
 * Image request result for a failure, holding an optional drawable, the request and the thrown
 * error. Equality and the hash both use all three fields, and a null drawable hashes as 0.
 */
package app.imageload

import android.graphics.drawable.Drawable

data class ErrorResult(
    val drawable: Drawable?,
    override val request: ImageRequest,
    val throwable: Throwable
) : ImageResult() {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ErrorResult -> false
        drawable != other.drawable -> false
        request != other.request -> false
        throwable != other.throwable -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = drawable?.hashCode() ?: 0
        result = 31 * result + request.hashCode()
        result = 31 * result + throwable.hashCode()
        return result
    }
}
