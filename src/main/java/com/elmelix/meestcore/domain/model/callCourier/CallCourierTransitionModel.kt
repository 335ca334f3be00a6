/*
 * Bundles four strings, date, fullDateUi, timeFrom and timeTo, into one immutable value.
 */
package com.elmelix.meestcore.domain.model.callCourier

import androidx.annotation.Keep

@Keep
data class CallCourierTransitionModel(
    val date : String,
    val fullDateUi : String,
    val timeFrom : String,
    val timeTo : String
)
