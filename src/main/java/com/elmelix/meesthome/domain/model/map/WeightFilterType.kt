package com.elmelix.meesthome.domain.model.map

import androidx.annotation.Keep

// The enum entries read these while the class initializes, before a companion object would exist.
private const val MORE_THIRTY_KG_UI_VALUE = 30

@Keep
enum class WeightFilterType(val kiloValue: Int) {
    UP_TO_FIVE(5),
    UP_TO_TEN(10),
    UP_TO_FIFTEEN(15),
    UP_TO_THIRTY(30),
    /**
     * Holds 31, one past the 30 kg step, so it ranks above UP_TO_THIRTY.
     */
    MORE_THIRTY(MORE_THIRTY_KG_UI_VALUE + 1),
    EMPTY_FILTER(0);
}
