/*
 * Receives a ResultBuilder and, for modes 4, 11 and 13, installs its success and error handlers.
 * Each success hides the loading state before it publishes its result, and every error goes to the
 * same PrireToViewModelCallback with argument 5.
 */
package app.parcel.details

import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import usecase.ResultBuilder
import java.io.File

/**
 * Result handlers of the details screen's menu actions; mode picks the action: 4 share text,
 * 10 copied number, 11 invoice file, 13 favourite flag. Errors go to the view model's handleError.
 */
class PrireToLambda(
    val viewModel: PrireToViewModel,
    val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // Unchecked cast: a value that is not a ResultBuilder throws ClassCastException, and its
        // type argument is not checked.
        val builder = value as ResultBuilder<Any?>
        // Any other mode leaves the builder's handlers unchanged.
        when (mode) {
            4 -> {
                // The success value is posted to shareEvent as it is, without a type check.
                builder.onSuccess = { text ->
                    viewModel.hideLoading()
                    viewModel.shareEvent.value = text
                }
                builder.onError = PrireToViewModelCallback(viewModel, 5)
            }
            11 -> {
                // A success value that is not a File throws ClassCastException inside the handler.
                builder.onSuccess = { file ->
                    viewModel.hideLoading()
                    viewModel.labelFileEvent.value = file as File
                }
                builder.onError = PrireToViewModelCallback(viewModel, 5)
            }
            13 -> {
                // The flag is written into the current prireTo value in place, so observers are
                // not notified by this step; a null value is skipped.
                builder.onSuccess = { result ->
                    val model = result as ParcelUIModel
                    (viewModel.prireTo.value as PrireToDataUi?)?.isFavourite = model.isFavourite
                    viewModel.hideLoading()
                    // The message follows the server's answer, as on the archive screen.
                    if (model.isFavourite) {
                        viewModel.postResult(true, 2131886129)
                    } else {
                        viewModel.postResult(false, dialogMessage = 2131886131)
                    }
                }
                builder.onError = PrireToViewModelCallback(viewModel, 5)
            }
            // 10: copying only reports the event; nothing waits on its result.
            else -> Unit
        }
    }
}
