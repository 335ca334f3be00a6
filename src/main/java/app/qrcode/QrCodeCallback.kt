/*
 * Wires the QR code request's result. Kind 0 gets the ResultBuilder and routes success to kind 1
 * and errors to kind 2. Kind 1 emits the model's bitmap through qrCodeEvent and hides loading.
 * Every other kind passes the exception to handleError.
 */
package app.qrcode

import usecase.ResultBuilder
import com.elmelix.meesthome.domain.model.qrBarCode.QrBarCodeUiModel

// Result callbacks of the QR code request; `kind` selects builder, success or error handling.
class QrCodeCallback(
    val viewModel: QrCodeViewModel,
    val kind: Int
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess = QrCodeCallback(this.viewModel, 1)
                builder.onError = QrCodeCallback(this.viewModel, 2)
            }

            1 -> {
                val model = value as QrBarCodeUiModel
                // The bitmap is posted before loading is hidden, so observers get the image while
                // the indicator is still up.
                this.viewModel.qrCodeEvent.value = model.bitmap
                this.viewModel.hideLoading()
            }

            else -> {
                // Any kind other than 0 and 1 is treated as the error path, so a value that is not
                // an Exception throws ClassCastException.
                val exception = value as Exception
                this.viewModel.handleError(exception)
            }
        }
    }
}
