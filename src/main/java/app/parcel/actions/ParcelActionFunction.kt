/*
 * Handles use-case callbacks for the parcel label view model, choosing its behaviour by an integer
 * case index. Cases 0 and 1 receive a ResultBuilder and install new instances of this class as its
 * success and error handlers. The same class therefore covers both registering handlers and
 * handling the later outcome. Success cases hide loading and publish to the view model's events,
 * while error cases pass the exception to handleError.
 */
package app.parcel.actions

import usecase.ResultBuilder

import java.io.File

class ParcelActionFunction(private val viewModel: ParcelLabelViewModel, private val caseIndex: Int) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val result = value as ResultBuilder<*>

                // Case 0 routes success to case 5, which expects a payment link string. It routes
                // errors to case 6, which falls into the else branch.
                result.onSuccess = ParcelActionFunction(
                    viewModel = viewModel,
                    caseIndex = 5
                )

                result.onError = ParcelActionFunction(
                    viewModel = viewModel,
                    caseIndex = 6
                )

            }

            1 -> {
                val result = value as ResultBuilder<*>

                // Case 1 routes success to case 2, which expects the label File, and routes errors
                // to case 3.
                result.onSuccess = ParcelActionFunction(
                    viewModel = viewModel,
                    caseIndex = 2
                )
                result.onError = ParcelActionFunction(
                    viewModel = viewModel,
                    caseIndex = 3
                )
            }

            2 -> {
                val path = value as File
                viewModel.hideLoading()
                viewModel.labelFileEvent.postValue(path)
            }

            3 -> {
                val exception = value as Exception
                viewModel.handleError(exception)
            }
            4 -> {
                val exception = value as Exception
                viewModel.handleError(exception)
            }
            5 -> {
                val paymentLink = value as String
                viewModel.hideLoading()
                viewModel.paymentLinkEvent.value = paymentLink
            }
            else -> {
                val exception = value as Exception
                viewModel.handleError(exception)
            }
        }
    }

}
