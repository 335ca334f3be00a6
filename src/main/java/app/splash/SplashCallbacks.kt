package app.splash

import com.elmelix.meestauth.presentation.scene.splash.SplashRetryBlock
import com.elmelix.meestauth.presentation.scene.splash.SplashViewModel
import execution.ResultBuilder

/**
 * Kinds 1 and 4 expect a ResultBuilder argument and only wire its callbacks; the other kinds
 * ignore the argument.
 */
class SplashCallbacks(
    private val viewModel: SplashViewModel,
    private val kind: Int,
) :
    Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                viewModel.onAppReady()
            }

            1 -> {
                (it as ResultBuilder<Any?>).apply {
                    // Success and failure both end in the not-ready event.
                    onSuccess = SplashCallbacks(viewModel, 2)
                    onFail = SplashCallbacks(viewModel, 3)
                }
            }

            2 -> {
                viewModel.notReadyEvent.j(null)
            }

            3 -> {
                viewModel.notReadyEvent.j(null)
            }

            else -> {
                (it as ResultBuilder<Any?>).apply {
                    // On failure, kind 4 falls back to the normal ready path instead of reporting
                    // not ready.
                    onSuccess = SplashRetryBlock(viewModel)
                    onFail = SplashCallbacks(viewModel, 0)
                }
            }
        }
    }
}
