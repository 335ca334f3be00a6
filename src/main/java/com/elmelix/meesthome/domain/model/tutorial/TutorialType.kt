/*
 * Names the two kinds of tutorial flow: onboarding and manual parcel.
 */
package com.elmelix.meesthome.domain.model.tutorial

import androidx.annotation.Keep

@Keep
enum class TutorialType {
    ONBOARDING, PARCEL_MANUAL
}
