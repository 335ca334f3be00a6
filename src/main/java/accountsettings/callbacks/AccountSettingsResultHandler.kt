/*
 * A failure callback as a function object: every exception it is called with is passed straight to
 * the view model's handleError.
 */
package accountsettings.callbacks

import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsViewModel

/**
 * Failure callback of the profile details screen's place lookups (kind 7, the picked address's
 * details): the error goes to the view model's error handling.
 */
class AccountSettingsResultHandler(
    private val viewModel: AccountSettingsDetailsViewModel,
    private val kind: Int,
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        viewModel.handleError(e)
    }
}
