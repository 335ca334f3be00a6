/*
 * Takes parcelId, looks up each character's index in ALPHABET and folds it into the value with
 * IndexedOffsetMapper, using the alphabet length as the base.
 */
package app.math

import com.elmelix.meestcore.domain.useCase.BaseUseCase

/**
 * Decodes the base-62 parcel id of a deep link (digits, then lower-case, then upper-case letters)
 * to its number; an empty id decodes to null.
 */
class AnalyticsTracker : BaseUseCase<Any?>() {

    var parcelId: String? = null

    override suspend fun executeOnBackground(): Long? {
        val mapper = IndexedOffsetMapper()
        var value: Long? = null
        // parcelId must be set before the use case runs, or checkNotNull throws
        // IllegalStateException.
        for (char in checkNotNull(parcelId)) {
            val digit = ALPHABET.indexOf(char)
            // A character outside ALPHABET, such as '-', throws IllegalArgumentException.
            require(digit >= 0) { "Not a base-62 digit: $char" }
            // The mapper's result is cast to Long, so any other return type throws
            // ClassCastException.
            value = mapper.invoke(value, digit, ALPHABET.length) as Long
        }
        return value
    }

    private companion object {
        /**
         * The string has 62 characters, so the base passed to the mapper is 62.
         */
        const val ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
    }
}
