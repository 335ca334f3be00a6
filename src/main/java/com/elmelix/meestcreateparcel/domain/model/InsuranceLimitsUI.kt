package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep

/**
 * UI representation of insurance limits for parcel declared value.
 *
 * @property minInsurance Minimum insurance value allowed
 * @property maxInsurance Maximum insurance value allowed
 * @property maxFreeInsurance Maximum free insurance value (if applicable)
 * @property defaultValue Default insurance value
 * @property coefficient Insurance calculation coefficient
 * @property currency Currency code for insurance amounts
 */
@Keep
data class InsuranceLimitsUI(
    /**
     * Minimum insurance value allowed
     */
    val minInsurance: Double,
    /**
     * Maximum insurance value allowed
     */
    val maxInsurance: Double,
    /**
     * Maximum free insurance value (if applicable)
     */
    val maxFreeInsurance: Double?,
    /**
     * Default insurance value
     */
    val defaultValue: Double? = null,
    /**
     * Insurance calculation coefficient
     */
    val coefficient: Double? = null,
    /**
     * Currency code for insurance amounts
     */
    val currency: String? = null,
) {
}
