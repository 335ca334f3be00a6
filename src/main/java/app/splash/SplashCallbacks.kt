/*
 * The kind picks the reaction. Kind 1 and the fallback are handed a ResultBuilder and install
 * further SplashCallbacks or a SplashRetryBlock as its success and failure handlers, while kinds
 * 0, 2 and 3 are the final actions.
 */
package app.splash

import com.elmelix.meestauth.presentation.scene.splash.SplashRetryBlock
import com.elmelix.meestauth.presentation.scene.splash.SplashActivityViewModel
import usecase.ResultBuilder

class SplashCallbacks(
    private val viewModel: SplashActivityViewModel,
    private val kind: Int,
) :
    Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                viewModel.navigateHome()
            }

            1 -> {
                (it as ResultBuilder<Any?>).apply {
                    onSuccess = SplashCallbacks(viewModel, 2)
                    onFailure = SplashCallbacks(viewModel, 3)
                }
            }

            // Kinds 2 and 3 act alike, so both success and failure of a kind 1 result post
            // notReadyEvent.
            2 -> {
                viewModel.notReadyEvent.postValue(null)
            }

            3 -> {
                viewModel.notReadyEvent.postValue(null)
            }

            else -> {
                (it as ResultBuilder<Any?>).apply {
                    onSuccess = SplashRetryBlock(viewModel)
                    onFailure = SplashCallbacks(viewModel, 0)
                }
            }
        }
    }
}
