/*
 * Serves as every callback PrireToViewModel hands to its use cases, with the behaviour chosen by
 * the action code. Codes 0 and 2 receive a ResultBuilder and wire its success and failure handlers
 * to new instances with codes 5/6 and 3/4. Code 1 attaches the message bus observer. The codes 3–6
 * then receive the actual result data or Exception.
 */
package app.prireto

import usecase.ResultBuilder
import com.elmelix.meestcore.data.network.model.MessageBusItemModel
import kotlinx.coroutines.flow.Flow
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.presentation.scene.activity.prireTo.MessageBusFlowObserver

class PrireToViewModelCallbacks(
    private val viewModel: PrireToViewModel,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val resultBuilder = p1 as ResultBuilder<Any?>
                // Update path: success (5) skips showAlerts, and failure (6) raises
                // updateErrorEvent instead of loadErrorEvent.
                resultBuilder.onSuccess = PrireToViewModelCallbacks(viewModel, 5)
                resultBuilder.onFailure = PrireToViewModelCallbacks(viewModel, 6)
            }
            1 -> {
                val resultBuilder = p1 as ResultBuilder<Flow<List<MessageBusItemModel>>>
                resultBuilder.onSuccess = MessageBusFlowObserver(viewModel)
            }
            2 -> {
                val resultBuilder = p1 as ResultBuilder<Any?>
                resultBuilder.onSuccess = PrireToViewModelCallbacks(viewModel, 3)
                resultBuilder.onFailure = PrireToViewModelCallbacks(viewModel, 4)
            }
            3 -> {
                val data = p1 as PrireToDataUi
                viewModel.hideLoading()
                viewModel.prireToData.value = data
                viewModel.showAlerts(data.alertInfo)
            }
            4 -> {
                val exception = p1 as Exception
                viewModel.handleError(exception)
                viewModel.loadErrorEvent.setValue(null)
            }
            5 -> {
                val data = p1 as PrireToDataUi
                viewModel.hideLoading()
                viewModel.prireToData.value = data
            }
            else -> {
                val exception = p1 as Exception
                viewModel.handleError(exception)
                viewModel.updateErrorEvent.setValue(null)
            }
        }
    }
}
