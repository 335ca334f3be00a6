/*
 * Turns failed Retrofit responses into ErrorResult values. mapError chooses the message in this
 * order: a fixed string resource for server errors in 500..511, then the exception message, then
 * the message parsed from the JSON error body, then the same fixed resource. mapFailure and
 * mapResponseFailure attach an ApplicationVersionUpdateException for HTTP 418 and then delegate to
 * mapError. mapHttpError uses the HTTP status message instead of the body.
 */
package app.domain7

import com.elmelix.meestcore.common.exceptions.ApplicationVersionUpdateException
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.network.model.BaseResponse
import com.google.gson.Gson
import retrofit2.Response

class ErrorResultMapper(
    private val resourceProvider: ResourceProvider,
    val gson: Gson
) {

    fun mapError(response: Response<*>, exception: Exception?): ErrorResult {
        val message = if (response.code() in 500..511) {
            resourceProvider.getString(2131886134)
        } else {
            exception?.message
                ?: runCatching {
                    // Reading or parsing the body can throw, and runCatching turns that into null
                    // so the next fallback applies. OkHttp's string() consumes the body, so it can
                    // be read only once.
                    gson.fromJson(response.errorBody()?.string(), BaseResponse::class.java)?.message
                }.getOrNull()
                ?: resourceProvider.getString(2131886134)
        }
        return ErrorResult(message, exception)
    }

    fun mapHttpError(response: Response<*>): ErrorResult {
        var exception: Exception? = null
        val code = response.code()
        if (code == 418) {
            exception = ApplicationVersionUpdateException()
        }
        var message = response.message()
        // An empty reason phrase, which HTTP/2 responses carry, also falls back to the fixed
        // resource.
        if (code in 500..511 || message.isEmpty()) {
            message = resourceProvider.getString(2131886134)
        }
        return ErrorResult(message, exception)
    }

    fun mapFailure(response: Response<*>): ErrorResult {
        val exception = if (response.code() == 418) {
            ApplicationVersionUpdateException()
        } else null
        return mapError(response, exception)
    }

    fun mapResponseFailure(response: Response<*>): ErrorResult {
        val exception = if (response.code() == 418) {
            ApplicationVersionUpdateException()
        } else null
        return mapError(response, exception)
    }
}
