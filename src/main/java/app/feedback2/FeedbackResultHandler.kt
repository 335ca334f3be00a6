/*
 * Handles one step of the send-feedback flow, chosen by mode: modes 0 and 1 attach further
 * handlers of this class to a ResultBuilder, and those handlers then update the view model with
 * the outcome.
 */
package app.feedback2

import usecase.ResultBuilder
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meesthome.presentation.scene.fragment.leaveFeedback.feedback.LeaveFeedbackFragmentViewModel as LeaveFeedbackViewModel

// mode: 0 and 1 configure a result builder, 2 validation result, 3 success, otherwise an error
class FeedbackResultHandler(
    private val viewModel: LeaveFeedbackViewModel,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (mode) {
            // Only a success handler is attached, and it publishes the validation result as an
            // error event.
            0 -> (data as ResultBuilder<Any?>).onSuccess(FeedbackResultHandler(viewModel, 2))
            // Success hides the loading state and emits navigation, while an error goes to the
            // view model's error handler.
            1 -> (data as ResultBuilder<Any?>).apply {
                onSuccess(FeedbackResultHandler(viewModel, 3))
                onError(FeedbackResultHandler(viewModel, 4))
            }
            2 -> viewModel.errorEvents.value = data as SimpleValidationModel
            3 -> {
                // Checks that the success value is Unit; any other value throws a
                // ClassCastException.
                data as Unit
                viewModel.hideLoading()
                // Null is the value emitted as the navigation event.
                viewModel.navigationEvents.value = null
            }
            else -> viewModel.handleError(data as Exception)
        }
    }
}
