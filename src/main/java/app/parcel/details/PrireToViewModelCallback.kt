/*
 * The same class serves both steps: the mode-12 instance receives the use case's result builder
 * before the use case runs, and the mode-5 instance it installs as onError later receives the
 * failure.
 */
package app.parcel.details

import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import usecase.ResultBuilder

/**
 * Result handling of the parcel reload on the details screen.
 * Mode 12 registers the handlers on the executed use case; any other mode handles a failure.
 */
public class PrireToViewModelCallback(
    val viewModel: PrireToViewModel,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            12 -> {
                val builder = value as ResultBuilder<Any?>
                // Loading is hidden before the cast, so a success value that is not a
                // PrireToDataUi throws ClassCastException after the loader is gone.
                builder.onSuccess = { data ->
                    viewModel.hideLoading()
                    viewModel.selectedParcelFlow.value = data as PrireToDataUi
                }
                builder.onError = PrireToViewModelCallback(viewModel, 5)
            }
            else -> {
                val exception = value as Exception
                viewModel.handleError(exception)
            }
        }
    }
}
