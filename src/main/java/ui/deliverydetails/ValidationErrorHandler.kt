/*
 * Applies a single value to the delivery details view's binding, with kind choosing the target.
 * Most kinds show a SimpleValidationModel error on one field and may make that field the scroll
 * target. Other kinds set titles, hints, label text or the apartment error, report overall
 * validity, or bind delivery data. Each call assigns scrollToView at most once, so when several
 * run, the last one with scrollToError set decides the target.
 */
package ui.deliverydetails

import com.elmelix.meestcore.domain.model.addressOptionFields.OptionFieldsValidationModel
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.DeliveryDetailsDataUI
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsView
import kotlin.jvm.functions.Function1

class ValidationErrorHandler(val view: CourierDeliveryDetailsView, val kind: Int) :
    Function1<Any, Any> {

    /**
     * The value is cast to the type its kind expects, so a mismatched value throws
     * ClassCastException.
     */
    override fun invoke(value: Any): Any {
        val binding = view.binding
        when (kind) {
            0 -> {
                val result = value as SimpleValidationModel
                // The error goes to the field as is, and scrollToView changes only when
                // scrollToError is true; otherwise it keeps its previous target.
                binding.cityField.setErrorOrRemoveErrorIfEmpty(result.error)
                if (result.scrollToError) {
                    view.scrollToView = binding.cityField
                }
            }
            1 -> {
                val result = value as SimpleValidationModel
                binding.zipCodeField.setErrorOrRemoveErrorIfEmpty(result.error)
                if (result.scrollToError) {
                    view.scrollToView = binding.zipCodeField
                }
            }
            2 -> {
                val result = value as SimpleValidationModel
                binding.buildingField.setErrorOrRemoveErrorIfEmpty(result.error)
                if (result.scrollToError) {
                    view.scrollToView = binding.buildingField
                }
            }
            3 -> {
                // The apartment field gets a bare error string with no scroll flag, so it is never
                // chosen as the scroll target.
                val error = value as String
                binding.apartmentField.setErrorOrRemoveErrorIfEmpty(error)
            }
            4 -> {
                val validState = value as Boolean
                // A null onFieldsValidationStateChanged drops the validity state.
                view.onFieldsValidationStateChanged?.invoke(validState)
            }
            5 -> {
                val s = value as String
                val flag = CourierDeliveryDetailsView.NO_VALUE
                // The title goes to both selectableField and inputField, so they match whichever
                // of the two selectableState picks.
                binding.selectableField.setTitle(s)
                binding.inputField.setTitle(s)
            }
            6 -> {
                val s = value as String
                val flag = CourierDeliveryDetailsView.NO_VALUE
                binding.selectableField.setHint(s)
                binding.inputField.setHint(s)
            }
            7 -> {
                val resId = value as Int
                // The value is a string resource id resolved through the view's context, and an
                // unknown id throws Resources.NotFoundException.
                binding.labelView.text = view.getContext().getText(resId)
            }
            8 -> {
                // This is the only kind whose return is not Unit; it returns whatever
                // bindDeliveryDetails returns.
                return view.bindDeliveryDetails(value as DeliveryDetailsDataUI)
            }
            9 -> {
                val result = value as OptionFieldsValidationModel
                val flag = CourierDeliveryDetailsView.NO_VALUE
                // The apartment error is cleared only when apartmentEmpty is true; otherwise the
                // current error stays.
                if (result.apartmentEmpty) {
                    binding.apartmentField.clearError()
                }
            }
            10 -> {
                val result = value as SimpleValidationModel
                val selectableField = binding.provinceField
                val flag = SelectableField.NO_VALUE
                // The province field always gets setError with false, while the selectable field
                // below passes true.
                selectableField.setError(result.error, false)
                if (result.scrollToError) {
                    view.scrollToView = binding.provinceField
                }
            }
            11 -> {
                val result = value as SimpleValidationModel
                // selectableState picks the field for both the error and the scroll target; for
                // example, true sends the error to selectableField and inputField is left
                // untouched.
                if (view.selectableState) {
                    binding.selectableField.setError(result.error, true)
                    if (result.scrollToError) {
                        view.scrollToView = binding.selectableField
                    }
                } else {
                    binding.inputField.setErrorOrRemoveErrorIfEmpty(result.error)
                    if (result.scrollToError) {
                        view.scrollToView = binding.inputField
                    }
                }
            }
            else -> {
                // Every kind above 11, and any negative kind, lands here and targets the street
                // field.
                val result = value as SimpleValidationModel
                binding.streetField.setErrorOrRemoveErrorIfEmpty(result.error)
                if (result.scrollToError) {
                    view.scrollToView = binding.streetField
                }
            }
        }
        return Unit
    }
}
