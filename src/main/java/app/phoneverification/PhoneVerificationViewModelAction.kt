package app.phoneverification

import usecase.ResultBuilder
import com.elmelix.meestsettings.R

class PhoneVerificationViewModelAction(private val viewModel: PhoneVerificationViewModel) {

    fun verifyCode(builder: ResultBuilder<Unit>) = with(builder) {
        // On success the loading indicator is hidden, the success message posted and resendEvent
        // fired.
        onSuccess {
            viewModel.hideLoading()
            viewModel.postResult(true, R.string.successfully_verify_phone_number_message)
            viewModel.resendEvent.call()
        }
        onError { viewModel.handleError(it) }
    }
}
