/*
 * Splits a ParcelRoutValidationModel into separate events on ParcelRoutViewModel for width,
 * height, length, weight and insurance limits. Odd kinds 1, 3, 5 and 7 take a ResultBuilder and
 * register the next even kind as the success block. Even kinds, and any kind above 7, cast the
 * argument to the model and publish one field. No failure blocks are registered here.
 */
package app.createparcel.handlers

import com.elmelix.meestcreateparcel.domain.model.ParcelRoutValidationModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel
import usecase.ResultBuilder

/**
 * Publishes parcel validation results; odd kinds register the result handler of the next kind.
 */
class ParcelValidationHandler(private val fragment: ParcelRoutViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 has no builder kind in this class; FirstStepCallbacks' fallback case
                // registers it.
                val result = p1 as ParcelRoutValidationModel
                
                fragment.widthResultEvent.value = result.widthResult
                Unit
            }

            1 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(ParcelValidationHandler(fragment, 2))
                Unit
            }
            2 -> {
                val result = p1 as ParcelRoutValidationModel
                fragment.heightResultEvent.value = result.heightResult
                Unit
            }

            3 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(ParcelValidationHandler(fragment, 4))
                Unit
            }
            4 -> {
                val result = p1 as ParcelRoutValidationModel
                
                fragment.lengthResultEvent.value = result.lengthResult
                Unit
            }

            5 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(ParcelValidationHandler(fragment, 6))
                Unit
            }
            6 -> {
                val result = p1 as ParcelRoutValidationModel
                fragment.weightResultEvent.value = result.weightResult
                Unit
            }

            7 -> {
                val handler = p1 as ResultBuilder<Any?>
                handler.onSuccess(ParcelValidationHandler(fragment, 8))
                Unit
            }
            else -> {
                val result = p1 as ParcelRoutValidationModel
                
                fragment.insuranceLimitsResultEvent.value = result.insuranceLimitsResult
                Unit
            }
        }
    }
}
