/*
 * Pairs a regex pattern, stored as a string, with the error text tied to it.
 */
package com.elmelix.meestcore.domain.model.dynamicFields

import androidx.annotation.Keep

@Keep
data class ValidationRegexModel(
    val regex: String,
    val errorText: String,
)
