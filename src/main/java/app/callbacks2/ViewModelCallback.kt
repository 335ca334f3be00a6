/*
 * Turns a use case result into account settings updates. Only type 4 registers handlers: success
 * hides loading, posts a result and raises successEvent, and failure goes to handleError. Any
 * other type registers nothing, so its result is ignored.
 */
package app.callbacks2

import usecase.ResultBuilder

class ViewModelCallback(
    private val viewModel: AccountSettingsViewModel,
    private val type: Int,
) : (ResultBuilder<*>) -> Unit {
    override fun invoke(value: ResultBuilder<*>) {
        with(viewModel) {
            when (type) {
                4 -> {
                    value.onSuccess {
                        hideLoading()
                        postResult(true, 2131886125)
                        successEvent.value = Unit
                    }
                    value.onFailure { exception -> handleError(exception) }
                }
            }
        }
    }
}
