/*
 * Routes one callback type to many actions on a filter screen: each instance fixes a case index
 * when it is built, and every invoke runs only the branch for that index, casting its untyped
 * argument to the type that branch expects. Branches either update views on the screen's binding
 * or write to or call the screen's view model, so one class can back many separate subscriptions.
 */
package app.filter

import androidx.core.view.isVisible

import app.binding.ParcelFilterBinding

import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType
import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType
import com.elmelix.meestcreateparcel.presentation.customView.weightFilterView.FilterWeightView
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterActivity

/**
 * caseIndex picks the branch for every call; any value outside 0 to 13 falls through to the final
 * branch.
 */
class FilterActivityObserver(private val activity: ParcelFilterActivity, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                // The cast throws ClassCastException if the argument has another type, and the
                // same holds for each cast below.
                p1 as WeightFilterType
                with((activity.binding as ParcelFilterBinding).weightFilter.binding) {
                    // Ordinals 0 to 4 select the matching button, for example ordinal 2 selects
                    // thirdButton; any higher ordinal resets all five buttons instead.
                    when (p1.ordinal) {
                        0 -> firstButton.select()
                        1 -> secondButton.select()
                        2 -> thirdButton.select()
                        3 -> fourthButton.select()
                        4 -> fifthButton.select()
                        else -> FilterWeightView.resetButtons(
                            firstButton,
                            secondButton,
                            thirdButton,
                            fourthButton,
                            fifthButton
                        )
                    }
                }
            }
            1 -> {
                p1 as Int
                activity.viewModel.widthFlow.value = p1
            }
            2 -> {
                p1 as WeightFilterType
                with(activity.viewModel) {
                    // Acts as a toggle: passing the value that is already set clears it to null,
                    // while any other value replaces it.
                    lengthFlow.value = if (lengthFlow.value != p1) p1 else null
                }
            }
            3 -> {
                activity.viewModel.toggleWorkingHours(WorkingHoursType.FULL_WEEK)
            }
            4 -> {
                activity.viewModel.toggleWorkingHours(WorkingHoursType.OPEN_NOW)
            }
            5 -> {
                activity.viewModel.toggleWorkingHours(WorkingHoursType.WEEKENDS)
            }
            6 -> {
                (activity.binding as ParcelFilterBinding).typeFilterA.select()
            }
            7 -> {
                (activity.binding as ParcelFilterBinding).typeFilterB.select()
            }
            8 -> {
                (activity.binding as ParcelFilterBinding).typeFilterC.select()
            }
            9 -> {
                p1 as Int
                (activity.binding as ParcelFilterBinding).distanceFilter.setDistance(p1)
            }
            10 -> {
                p1 as List<*>
                (activity.binding as ParcelFilterBinding).weightFilter.setDisabledWeight(p1)
            }
            11 -> {
                p1 as Boolean
                (activity.binding as ParcelFilterBinding).btnClear.isVisible = p1
            }
            12 -> {
                with(activity.binding as ParcelFilterBinding) {
                    weightFilter.binding.run {
                        // Clears the weight buttons, the three type filters and the distance in
                        // one pass, and changes no view model state here.
                        FilterWeightView.resetButtons(
                            firstButton,
                            secondButton,
                            thirdButton,
                            fourthButton,
                            fifthButton
                        )
                    }
                    typeFilterA.deselect()
                    typeFilterB.deselect()
                    typeFilterC.deselect()
                    distanceFilter.resetDistance()
                }
            }
            13 -> {
                activity.finish()
            }
            else -> {
                // Reached for any index other than 0 to 13; the same Boolean sets the measurement
                // type of both the weight filter and the distance filter.
                p1 as Boolean
                with(activity.binding as ParcelFilterBinding) {
                    weightFilter.setMeasurementType(p1)
                    distanceFilter.setMeasurementsType(p1)
                }
            }
        }
    }
}
