/*
 * A function object for use-case results. Each call builds a fresh AccountSettingsDetailsCallbacks
 * from the stored view model and kind and passes the value on, so nothing is kept between calls.
 */
package accountsettings.callbacks

import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsViewModel

/**
 * Result callbacks of the profile details screen's use cases; its kinds are those of
 * AccountSettingsDetailsCallbacks (0 the stored session to log out with, 10 the saved personal
 * data, 24 the language list, the others an error), which it runs.
 */
class AccountSettingsCallbackHandler(
    private val viewModel: AccountSettingsDetailsViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        AccountSettingsDetailsCallbacks(viewModel, kind).invoke(p)
    }
}
