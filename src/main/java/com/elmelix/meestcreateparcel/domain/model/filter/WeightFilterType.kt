/*
 * Enumerates weight filter buckets, each with a whole-kilogram value, and builds a button label by
 * passing the bucket, unit choice and Context to WeightFormatter.
 */
package com.elmelix.meestcreateparcel.domain.model.filter

import android.content.Context
import androidx.annotation.Keep
import weight.WeightFormatter

@Keep
enum class WeightFilterType(val kiloValue: Int) {

    UP_TO_FIVE(5),

    UP_TO_TEN(10),

    UP_TO_FIFTEEN(15),

    UP_TO_THIRTY(30),

    /**
     * The value 31 keeps this bucket distinct from UP_TO_THIRTY's 30.
     */
    MORE_THIRTY(31),

    /**
     * Zero kilograms marks this constant.
     */
    EMPTY_FILTER(0)
    ;

    companion object {

        private const val MORE_THIRTY_KG_UI_VALUE: Int = 30

        /** A weight button's label with its unit (FilterWeightView): = WeightFormatter.formatWeight. */
        fun formatWeight(weight: WeightFilterType, isKgMeasurement: Boolean, context: Context): String =
            WeightFormatter.formatWeight(weight, isKgMeasurement, context)
    }
}
