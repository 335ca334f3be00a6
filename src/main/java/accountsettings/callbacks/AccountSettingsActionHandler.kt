/*
 * Dispatches account settings results by kind. Some kinds take a result builder and attach success
 * and error callbacks, and the rest consume the delivered value. Kind 0 wires address autocomplete
 * results to kinds 1 and 2, kind 8 wires profile validation to kind 9, kind 10 wires a password
 * change to kinds 11 and 12, and kind 13 wires password validation to the fallback branch. Kinds
 * 3, 5 and 6 hand both outcomes to AccountSettingsCallbackHandler, while kinds 2, 4, 7 and 12 pass
 * an exception to BaseViewModel.handleError. The consumed values end up in the view model's
 * observable fields.
 */
package accountsettings.callbacks

import app.common.CommonResultHandler
import app.presentation.base.BaseViewModel
import app.transition.PasswordValidationTransitionModel
import usecase.AnyResultBuilder as ResultBuilder
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestsettings.domain.model.UserProfileValidationResult
import com.elmelix.meestsettings.domain.model.securitySettings.PasswordValidationResultModel
import com.elmelix.meestsettings.domain.model.securitySettings.ValidationResult
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.AccountSettingsDetailsViewModel

class AccountSettingsActionHandler(
    val viewModel: AccountSettingsDetailsViewModel,
    val kind: Int,
) : Function1<Any?, Unit> {

    override operator fun invoke(p: Any?) {
        // kind selects which of the callbacks this instance performs
        when (kind) {
            0 -> {
                val builder = p as ResultBuilder
                builder.onSuccess(AccountSettingsActionHandler(viewModel, 1))
                builder.onError(AccountSettingsActionHandler(viewModel, 2))
            }
            1 -> {
                // The cast fails for anything that is not an AutocompleteAddressDataUi. Of its
                // subtypes, only the account settings one is stored and the others are dropped.
                p as AutocompleteAddressDataUi
                if (p is AutocompleteAddressDataUi.AccountSettingsAddressDataUi) {
                    viewModel.autocompleteAddress.value = p
                }
            }
            2 -> {
                p as Exception
                BaseViewModel.handleError(viewModel, p)
            }
            3 -> {
                val builder = p as ResultBuilder
                builder.onSuccess(AccountSettingsCallbackHandler(viewModel, 0))
                builder.onError(AccountSettingsCallbackHandler(viewModel, 8))
            }
            4 -> {
                p as Exception
                BaseViewModel.handleError(viewModel, p)
            }
            5 -> {
                val builder = p as ResultBuilder
                builder.onSuccess(AccountSettingsCallbackHandler(viewModel, 24))
                builder.onError(AccountSettingsCallbackHandler(viewModel, 25))
            }
            6 -> {
                val builder = p as ResultBuilder
                builder.onSuccess(AccountSettingsCallbackHandler(viewModel, 10))
                builder.onError(AccountSettingsCallbackHandler(viewModel, 11))
            }
            7 -> {
                p as Exception
                BaseViewModel.handleError(viewModel, p)
            }
            8 -> {
                val builder = p as ResultBuilder
                // Success goes to kind 9 here, while errors go to CommonResultHandler rather than
                // to this view model's error handling.
                builder.onSuccess(AccountSettingsActionHandler(viewModel, 9))
                builder.onError(CommonResultHandler(4))
            }
            9 -> {
                p as UserProfileValidationResult
                viewModel.userProfileValidation.value = p
            }
            10 -> {
                val builder = p as ResultBuilder
                builder.onSuccess(AccountSettingsActionHandler(viewModel, 11))
                builder.onError(AccountSettingsActionHandler(viewModel, 12))
            }
            11 -> {
                p as Boolean
                viewModel.passwordChanged.value = p
            }
            12 -> {
                p as Exception
                BaseViewModel.handleError(viewModel, p)
            }
            13 -> {
                val builder = p as ResultBuilder
                // Kind 14 has no branch of its own, so it, like any other kind above 13, lands in
                // the password validation branch below.
                builder.onSuccess(AccountSettingsActionHandler(viewModel, 14))
            }
            else -> {
                p as PasswordValidationResultModel
                when (p.validationResult) {
                    ValidationResult.SUCCESS -> viewModel.passwordValid.value = true
                    // Error texts are published before the flag turns false, so an observer of
                    // passwordValid can read the new texts. SUCCESS only sets the flag and leaves
                    // earlier error texts in place.
                    ValidationResult.ERROR -> {
                        viewModel.passwordErrors.value = PasswordValidationTransitionModel(
                            p.passwordErrorText,
                            p.confirmPasswordErrorText,
                            p.oldPasswordErrorText
                        )
                        viewModel.passwordValid.value = false
                    }
                }
            }
        }
    }
}
