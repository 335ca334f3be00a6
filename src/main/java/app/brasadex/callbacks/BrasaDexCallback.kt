/*
 * Maps an integer kind to a one-argument handler for the results of the parcel search view model's
 * use cases. Kinds 3, 4, 5, 6 and 9 receive a result builder and register more BrasaDexCallback
 * instances or a ParcelFlagsCollector on it. Those registered handlers then receive the success
 * value or the exception. Every branch casts its argument first, so pairing a kind with the wrong
 * value type throws ClassCastException.
 */
package app.brasadex.callbacks

import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.ParcelFlagsCollector
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexViewModel
import errors.handleError
import java.util.concurrent.CancellationException
import usecase.AnyResultBuilder as ResultBuilder

// Use case result handlers of the parcel search view model, selected by kind.
class BrasaDexCallback(
    private val viewModel: BrasaDexViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        when (kind) {
            // Loading ends on every failure, but a cancellation is not reported as an error.
            0 -> {
                p1 as Exception
                viewModel.searchLoading.value = false
                if (p1 !is CancellationException) {
                    viewModel.handleError(p1)
                }
            }
            1 -> {
                p1 as Exception
                viewModel.handleError(p1)
            }
            2 -> {
                p1 as Exception
                viewModel.handleError(p1)
            }
            3 -> {
                p1 as ResultBuilder
                p1.onError(BrasaDexCallback(viewModel, 1))
            }
            // Handles the result of the get-parcel-by-id request. On success it goes to kind 10,
            // which hides the loading shown before the request and publishes the data.
            4 -> {
                p1 as ResultBuilder
                p1.onSuccess(BrasaDexCallback(viewModel, 10))
                p1.onError(BrasaDexCallback(viewModel, 11))
            }
            5 -> {
                p1 as ResultBuilder
                p1.onSuccess(BrasaDexCallback(viewModel, 7))
                p1.onError(BrasaDexCallback(viewModel, 8))
            }
            6 -> {
                p1 as ResultBuilder
                p1.onSuccess(ParcelFlagsCollector(viewModel))
            }
            7 -> {
                p1 as String
                viewModel.trackLinkLiveData.value = p1
            }
            8 -> {
                p1 as Exception
                viewModel.handleError(p1)
            }
            9 -> {
                p1 as ResultBuilder
                p1.onError(BrasaDexCallback(viewModel, 2))
            }
            10 -> {
                p1 as PrireToDataUi
                viewModel.hideLoading()
                viewModel.prireToLiveData.value = p1
            }
            else -> {
                p1 as Exception
                viewModel.handleError(p1)
            }
        }
    }
}
