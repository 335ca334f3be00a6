/*
 * Configures the ResultBuilder it is given by registering success and error callbacks chosen by
 * blockId. Ids 0 to 2 pick fixed handlers, and any other id falls back to HomeViewModelCallback
 * kinds 3 and 4.
 */
package app.home

import callbacks.ParcelsInvokeBlock
import com.elmelix.meesthome.presentation.scene.fragment.home.fragment.ParcelFlowObserver
import kotlinx.coroutines.flow.Flow
import usecase.ResultBuilder

class HomeActionBlock(
    private val viewModel: HomeViewModel,
    private val blockId: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val builder = p1 as ResultBuilder<*>
        when (blockId) {
            // Block 0 is the only one that registers no error callback. Its builder is cast to a
            // Flow result so that the flow reaches ParcelFlowObserver mode 2.
            0 -> (builder as ResultBuilder<Flow<Any?>>).onSuccess(ParcelFlowObserver(viewModel, 2))

            1 -> {
                builder.onSuccess(HomeViewModelCallback(viewModel, 10))
                builder.onError(HomeViewModelCallback(viewModel, 11))
            }

            2 -> {
                builder.onSuccess(ParcelsInvokeBlock(20))
                builder.onError(HomeViewModelCallback(viewModel, 9))
            }

            else -> {
                builder.onSuccess(HomeViewModelCallback(viewModel, 3))
                builder.onError(HomeViewModelCallback(viewModel, 4))
            }
        }
    }
}
