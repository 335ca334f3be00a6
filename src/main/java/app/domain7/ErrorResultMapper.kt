package app.domain7

import Pc.O_2
import com.elmelix.meestcore.common.exceptions.ApplicationVersionUpdateException
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.network.model.BaseResponse
import o5.f_2

/**
 * Turns failed responses into ErrorResult, using a generic string resource whenever no better
 * message exists.
 */
class ErrorResultMapper(
    private val resourceProvider: ResourceProvider,
    private val gson: f_2
) {

    fun mapError(response: O_2, exception: Exception?): ErrorResult {
        // Any 500..511 status hides exception and body text behind the generic message.
        val message = if (response.a.d in 500..511) {
            resourceProvider.getString(2131886134)
        } else {
            // Message priority: exception text, then the message parsed from the error body, then
            // the generic resource.
            exception?.message
                ?: gson.b(BaseResponse::class.java, response.c?.j())?.message
                ?: resourceProvider.getString(2131886134)
        }
        return ErrorResult(message, exception)
    }

    fun mapHttpError(response: O_2): ErrorResult {
        var exception: Exception? = null
        val code = response.a.d
        // Status 418 is mapped to ApplicationVersionUpdateException so callers can tell it apart
        // from other errors.
        if (code == 418) {
            exception = ApplicationVersionUpdateException()
        }
        var message = response.a.c
        // An empty status message also falls back to the generic string.
        if (code in 500..511 || message.isEmpty()) {
            message = resourceProvider.getString(2131886134)
        }
        return ErrorResult(message, exception)
    }

    fun mapFailure(response: O_2): ErrorResult {
        val exception = if (response.a.d == 418) {
            ApplicationVersionUpdateException()
        } else null
        return mapError(response, exception)
    }

    /**
     * Behaves the same as mapFailure.
     */
    fun mapResponseFailure(response: O_2): ErrorResult {
        val exception = if (response.a.d == 418) {
            ApplicationVersionUpdateException()
        } else null
        return mapError(response, exception)
    }
}
