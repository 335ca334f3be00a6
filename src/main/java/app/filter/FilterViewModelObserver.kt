/*
 * Turns use-case results into view model updates: each instance keeps a case index, and branches
 * 0, 1 and 4 register further instances or a collector as success and error handlers on a
 * ResultBuilder, so the handler branches run later with the unwrapped value.
 */
package app.filter

import usecase.ResultBuilder

import com.elmelix.meestcreateparcel.domain.model.UserMeasureSystem
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.PrireToFlowCollector
import com.elmelix.meestcreateparcel.presentation.scene.activity.filter.ParcelFilterViewModel

class FilterViewModelObserver(private val viewModel: ParcelFilterViewModel, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                p1 as ResultBuilder<UserMeasureSystem>
                // Index 5 has no branch of its own, so the success value reaches the else branch,
                // which hides loading and sets heightFlow from isMetric.
                p1.onSuccess(FilterViewModelObserver(viewModel, 5) as Function1<UserMeasureSystem, Unit>)
            }
            1 -> {
                p1 as ResultBuilder<Unit>
                val viewModel = viewModel
                p1.onSuccess(FilterViewModelObserver(viewModel, 2) as Function1<Unit, Unit>)
                // On success, loading is hidden and errorEvent is cleared; on failure, the
                // exception goes to handleError.
                p1.onError(FilterViewModelObserver(viewModel, 3) as Function1<Exception, Unit>)
            }
            2 -> {
                viewModel.hideLoading()
                viewModel.errorEvent.value = null
            }
            3 -> {
                p1 as Exception
                viewModel.handleError(p1)
            }
            4 -> {
                p1 as ResultBuilder<Any?>
                p1.onSuccess(PrireToFlowCollector(viewModel) as Function1<Any?, Unit>)
            }
            else -> {
                p1 as UserMeasureSystem
                viewModel.hideLoading()
                viewModel.heightFlow.value = p1.isMetric
            }
        }
    }
}
