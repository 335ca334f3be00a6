package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails

/**
 * Terminal collector for emailFlow — validates the value and posts the result to errorLiveData.
 */
internal class EmailValidationCollector(
    private val viewModel: SenderDetailsFragmentViewModel
) : suspend (String) -> Unit {
    /**
     * Validates every email value, including empty ones, and posts the result.
     */
    override suspend fun invoke(value: String) {
        viewModel.errorLiveData.postValue(viewModel.userDataValidator.validateEmail(value))
        return
    }
}
