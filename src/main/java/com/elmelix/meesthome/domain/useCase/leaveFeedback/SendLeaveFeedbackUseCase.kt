/*
 * Sends a rating for a parcel through the repository, using properties the caller sets before
 * running, and rethrows an error result as an exception.
 */
package com.elmelix.meesthome.domain.useCase.leaveFeedback

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import kotlin.collections.listOf
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class SendLeaveFeedbackUseCase(private val repository: HomeRepository): BaseUseCase<Any?>() {
    var rating: Float? = null
    var tags: String? = null
    var comment: String? = null
    var orderId: Long? = null
    var parcelId: String? = null

    override suspend fun executeOnBackground() {
        // rating and parcelId must be set, or checkNotNull throws IllegalStateException before the
        // repository is called.
        checkNotNull(rating)
        checkNotNull(parcelId)
        // A single tags string becomes a one-item list, and null becomes an empty list; an empty
        // comment is sent as null.
        val sendResult = repository.sendLeaveFeedback(
            rating!!,
            tags?.let { listOf(it) } ?: emptyList(),
            comment?.takeIf { it.isNotEmpty() },
            orderId,
            parcelId!!
        )
        if (sendResult is ErrorResult) {
            throw sendResult.extractException()
        }
        sendResult as SuccessResult
    }
}
