/*
 * Turns the result of the phone check into screen events. The class is a function over
 * ResultBuilder, so it can be passed as an execute block, and invoke only wires verifyCode.
 */
package app.phoneverification

import usecase.ResultBuilder
import com.elmelix.meestsettings.R

class PhoneVerificationViewModelAction(private val viewModel: PhoneVerificationViewModel) : (ResultBuilder<Unit>) -> Unit {

    // Kind 0 (the verify step's handler) wires the verify result.
    constructor(viewModel: PhoneVerificationViewModel, kind: Int) : this(viewModel)

    override fun invoke(builder: ResultBuilder<Unit>) {
        verifyCode(builder)
    }


    fun verifyCode(builder: ResultBuilder<Unit>) = with(builder) {
        onSuccess {
            viewModel.hideLoading()
            // On success, loading is hidden, the success message is posted and resendEvent is
            // fired.
            viewModel.postResult(true, R.string.successfully_verify_phone_number_message)
            viewModel.resendEvent.call()
        }
        onError { viewModel.handleError(it) }
    }
}
