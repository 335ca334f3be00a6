package landatro

import usecase.ResultBuilder

/**
 * Callback for [LandaTroViewModel]: type 0 installs the success and error handlers,
 * type 1 handles the loaded list and any other type handles an error.
 */
class LandaTroCallback(
    val viewModel: LandaTroViewModel,
    val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            // Registers fresh callbacks of types 1 and 2 so success and error map to the branches
            // below.
            0 -> {
                (p1 as ResultBuilder<*>).also { builder ->
                    builder.onSuccess =
                        LandaTroCallback(viewModel, 1)
                    builder.onError =
                        LandaTroCallback(viewModel, 2)
                }
            }
            1 -> {
                val result = p1 as List<Any>
                // Loading is hidden before publishing so observers never see data while the
                // spinner is up.
                viewModel.hideLoading()
                viewModel.landaTro.value = result
            }
            else -> {
                // Any type other than 0 or 1 treats the argument as an Exception; a non-exception
                // value throws ClassCastException.
                viewModel.handleError(p1 as Exception)
            }
        }
    }
}
