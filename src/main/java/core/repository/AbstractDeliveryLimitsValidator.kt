/*
 * Base for the delivery limit validators. The caller sets deliveryLimits, useMetric and the
 * subclass's input value, then runs the use case. Each run first sets minValue for the current
 * unit system and then hands the limits to the subclass's validate.
 */
package core.repository

import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI
import numbers.toTwoDecimalPlaces
import java.math.RoundingMode

abstract class AbstractDeliveryLimitsValidator: BaseUseCase<Any?>() {

    var deliveryLimits: DeliveryLimitsUI? = null
    var useMetric: Boolean = true


    public override suspend fun executeOnBackground(): Any? {
        // Resetting on every run stops an imperial minimum from carrying over after useMetric is
        // switched back to true.
        minValue = 1.0
        // 1 cm expressed in inches
        if(!useMetric) minValue = 0.3937.toTwoDecimalPlaces("#.##", RoundingMode.DOWN)
        return validate(deliveryLimits)
    }

    var minValue = 1.0

    abstract fun validate(deliveryLimits: DeliveryLimitsUI?): SimpleValidationModel
}
