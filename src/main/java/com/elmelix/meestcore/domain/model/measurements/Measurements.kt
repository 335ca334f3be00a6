package com.elmelix.meestcore.domain.model.measurements

import androidx.annotation.Keep
import com.elmelix.meestcore.R

// measurementId is the string resource of the unit name, apiCode the value sent to the API
@Keep
enum class Measurements (val measurementId: Int, val apiCode: Int) {
    /**
     * apiCode values do not follow declaration order, so map by apiCode rather than by ordinal.
     */
    Imperial(R.string.units_imperial, 2),
    Metric(R.string.units_metric, 1);

    companion object {

    }
}
