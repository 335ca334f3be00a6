package app.taxes

import usecase.ResultBuilder
import com.elmelix.meestcreateparcel.domain.model.taxes.TaxesUIModel

class TaxesActionHandler(
    private val viewModel: TaxesViewModel,
    private val type: Int
) : (Any) -> Unit {

    /**
     * Types 0 and 1 expect a ResultBuilder and types 2 and 3 a TaxesUIModel; any other argument
     * fails the cast.
     */
    override fun invoke(param: Any) {
        // 0 and 1 register the output callback on the builder; the others store the received model
        when (type) {
            0 -> (param as ResultBuilder<TaxesUIModel>).onSuccess(TaxesActionHandler(viewModel, 2))
            1 -> (param as ResultBuilder<TaxesUIModel>).onSuccess(TaxesActionHandler(viewModel, 3))
            // Types 2 and 3 both publish the received model, so either builder's output updates
            // the same state.
            2 -> viewModel.taxesState.value = param as TaxesUIModel
            else -> viewModel.taxesState.value = param as TaxesUIModel
        }
    }
}
