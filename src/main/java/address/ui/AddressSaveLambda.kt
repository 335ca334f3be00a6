/*
 * Handles the outcome of saving an address. Id 0 attaches success and error callbacks to a
 * ResultBuilder, and the success callback, an instance with id 1, decides whether the view model's
 * success event fires.
 */
package address.ui

import usecase.ResultBuilder
import app.ui.dispatch.DispatchFunction
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.AddNewAddressViewModel

class AddressSaveLambda(
    @JvmField val viewModel: AddNewAddressViewModel,
    @JvmField val shouldShowSuccess: Boolean,
    @JvmField val id: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (id) {
            0 -> {
                val result = obj as ResultBuilder<Any?>
                result.onSuccess = AddressSaveLambda(viewModel, shouldShowSuccess, 1)
                result.onError = DispatchFunction(viewModel, 11)
            }
            else -> {
                val success = obj as Boolean
                // Set to true only when the save succeeded and this instance was created with
                // shouldShowSuccess; for example, success true with shouldShowSuccess false sets
                // false.
                viewModel.showSuccessEvent.value = success && shouldShowSuccess
            }
        }
    }
}
