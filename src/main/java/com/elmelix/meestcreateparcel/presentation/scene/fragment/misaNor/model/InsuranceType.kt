/*
 * Lists insurance coverage options, each holding a fixed apiKey string.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model

import androidx.annotation.Keep

@Keep
enum class InsuranceType(val apiKey: String) {
    FULL_INSURANCE("full_coverage"),
    BASE_INSURANCE("minimal_coverage"),
    UNDEFINED("");

    /**
     * Although empty, it lets extension functions be declared on InsuranceType's companion.
     */
    companion object
}
