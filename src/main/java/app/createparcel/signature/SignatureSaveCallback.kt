/*
 * Moves a signature from validation to saving in two steps that share one bitmap. Kind 0 gets the
 * validation use case's ResultBuilder and wires success to a kind-1 instance that carries the same
 * bitmap, and errors to SignatureViewModelCallback kind 5. Any nonzero kind takes the validation
 * model, publishes its error, and on SUCCESS shows loading and starts the save use case. That use
 * case's builder is handled by SignatureViewModelCallback kind 6.
 */
package app.createparcel.signature

import android.graphics.Bitmap
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import usecase.ResultBuilder
import com.elmelix.meestcreateparcel.domain.usecase.SaveSignatureUseCase

// Validates the signature and, on success, saves the given bitmap.
class SignatureSaveCallback(
    val viewModel: SignatureViewModel,
    val bitmap: Bitmap,
    val kind: Int
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val builder = value as ResultBuilder<Any?>
                // The bitmap is passed on so that the image that was validated is the one saved.
                builder.onSuccess = SignatureSaveCallback(this.viewModel, this.bitmap, 1)
                builder.onError = SignatureViewModelCallback(this.viewModel, 5)
            }

            else -> {
                val model = value as SimpleValidationModel
                // The error is published even on success, so whatever the model carries, which may
                // be null, replaces the previous message.
                this.viewModel.errorEvent.value = model.error
                if (model.result == ValidationResult.SUCCESS) {
                    this.viewModel.showLoading()
                    val saveSignatureUseCase: SaveSignatureUseCase = this.viewModel.saveSignatureUseCase
                    // The bitmap must be set on the use case before execute, because execute takes
                    // only the callback.
                    saveSignatureUseCase.signatureBitmap = this.bitmap
                    // Loading stays shown until the chain ends. SignatureViewModelCallback kind 0
                    // hides it after a successful submit.
                    saveSignatureUseCase.execute(SignatureViewModelCallback(this.viewModel, 6))
                }
            }
        }
    }
}
