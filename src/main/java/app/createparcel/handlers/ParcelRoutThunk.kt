/*
 * Supplies results or side effects for the route fragment's zero-argument callbacks, with the
 * branch picked by `caseId`. Several cases read the current values of the view model's country
 * flows. They then either configure and run a use case with a `FirstStepCallbacks(vm, n)`
 * callback, or emit onto an event flow with `tryEmit`. Case 1 builds the info `Balloon` and
 * returns it, and the `else` branch shows `fragment.infoBalloon` below `ivInfo`. Cases 3 and 4
 * adjust zip field errors; `ParcelRoutConsumer` passes these to `showZipDialog`.
 */
package app.createparcel.handlers

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ParcelFormBinding
import com.elmelix.meestcore.common.extensions.latestValue
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.CountriesTransitionModelUi
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import androidx.core.content.ContextCompat
import tooltip.BalloonBuilder

/** `() -> X` lambdas in [ParcelRoutFragment]. */
class ParcelRoutThunk(
    val fragment: ParcelRoutFragment,
    val caseId: Int,
) : () -> Any? {
    /**
     * Every `caseId` outside 0..8 shows the info balloon. Branches that only cause side effects
     * end in `Unit`, so the `Any?` result is explicit.
     */
    override fun invoke(): Any? = when (caseId) {
        0 ->
            {
                val vm = fragment.viewModel()
                // Validation is reset before the country check, so it is cleared even when no
                // sender country is selected.
                vm.resetValidation()
                vm.countryFromFlow.value?.countryCode?.let { from ->
                    val useCase = vm.destinationCountriesBySenderUseCase
                    // The sender code is set on the use case instance before `run`, so it must be
                    // assigned first.
                    useCase.senderCountryCode = from
                    useCase.run(FirstStepCallbacks(vm, 3))
                }
                Unit
            }
        1 ->
            {
                val ctx = fragment.requireContext()
                val b = BalloonBuilder(ctx)
                b.layoutRes = R.layout.layout_info_balloon
                // Each builder property is set, then applied by its matching `configure` call. A
                // property set after its `configure` call would not be part of that step.
                b.configureLayout()
                b.arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR
                b.configureArrow()
                b.backgroundColor =
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.blackDefColor
                    )
                b.configureBackground()
                // Clicks inside the balloon do not close it.
                b.dismissWhenClicked = false
                b.configureDismiss()
                b.build()
            }
        2 ->
            {
                val vm = fragment.viewModel()
                // With no sender country, defaults are initialized. Otherwise a null is emitted on
                // the clear event for the sender country.
                if (vm.countryFromFlow.value == null) vm.initDefaultSelectables() else vm.countryFromClearEvent.let { it.tryEmit(null) }
                Unit
            }
        3 ->
            (fragment.binding as ParcelFormBinding).sfZipCodeTo.clearError()
        4 ->
            {
                val b = fragment.binding as ParcelFormBinding
                // The decision comes from whether the sender zip error text is visible. If it is,
                // the red background stays; otherwise the error state is cleared.
                if ((b.sfZipCodeFrom.errorBinding.tvError as TextView).visibility == View.VISIBLE) {
                    (b.sfZipCodeFrom.errorBinding.container as ConstraintLayout)
                        .setBackgroundResource(R.drawable.bg_text_color_red)
                } else b.sfZipCodeFrom.clearError()
            }
        5 ->
            {
                val vm = fragment.viewModel()
                // With no receiver country, a placeholder selectable carrying the receiver-country
                // string is emitted. Otherwise the receiver clear event gets a null.
                if (vm.countryToFlow.value == null) vm.defaultToSelectable.let {
                    it.tryEmit(SelectableDataUi(vm.resourceProvider.getString(R.string.global_receiver_country)))
                } else vm.countryToClearEvent.let { it.tryEmit(null) }
                Unit
            }
        6 ->
            {
                val vm = fragment.viewModel()
                val from = vm.countryFromFlow.value
                val to = vm.countryToFlow.value
                // The route check runs only when both countries are chosen. Otherwise the thunk
                // does nothing and returns `Unit`.
                if (from != null && to != null) {
                    // A missing sender zip becomes an empty string, while the receiver zip is
                    // passed as is and may be null.
                    val zipFrom = vm.zipCodeFromFlow.latestValue().orEmpty()
                    val zipTo = vm.zipCodeToFlow.latestValue()
                    vm.resetValidation()
                    val useCase = vm.expectRouteUseCase
                    useCase.originCountryCode = from.countryCode
                    useCase.originZipCode = zipFrom
                    useCase.destinationCountryCode = to.countryCode
                    useCase.destinationZipCode = zipTo
                    useCase.run(FirstStepCallbacks(vm, 0))
                }
                Unit
            }
        7 ->
            {
                val vm = fragment.viewModel()
                val model = CountriesTransitionModelUi(
                    vm.countryFromFlow.value?.countryCode,
                    vm.parcelSettingsState.current()?.shouldShowZip ?: true,
                )
                vm.openZipFromDialogEvent.let { it.tryEmit(model) }
                Unit
            }
        8 ->
            {
                val vm = fragment.viewModel()
                val code = vm.countryToFlow.value?.countryCode
                // The code may be null, which `ParcelRoutConsumer` case 15 accepts through its
                // nullable cast.
                vm.openZipToDialogEvent.let { it.tryEmit(code) }
                Unit
            }
        else ->
            {
                fragment.infoBalloon.value.showAlignBottom((fragment.binding as ParcelFormBinding).ivInfo)
                Unit
            }
    }
}
