/*
 * Holds optional name parts, with a joined full name and an emptiness check.
 */
package com.elmelix.meestsettings.domain.model

import androidx.annotation.Keep

@Keep
data class PersonalDataUi(
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
) {
    /**
     * Order is first, middle, last, and a null part still keeps its space, so firstName "Ann"
     * alone yields "Ann  ".
     */
    val fullName: String
        get() = "${firstName.orEmpty()} ${middleName.orEmpty()} ${lastName.orEmpty()}"

    val isEmpty: Boolean
        get() = firstName.isNullOrEmpty() && lastName.isNullOrEmpty() && middleName.isNullOrEmpty()
}
