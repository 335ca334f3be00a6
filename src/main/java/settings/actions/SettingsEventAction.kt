/*
 * Dispatches results of the settings view model's use cases by caseId, so one class serves as many
 * different callbacks. Builder cases (5 and 9 to 14) receive a ResultBuilder and set its success
 * and failure to further instances or to UserFlowHandler, which chains the steps: for logout, 13
 * leads to 15, 15 to 5, 5 to 6, and 6 hands off to SettingsAuthStateAction case 1. Every other
 * case casts the incoming value to the type that step expects, so a value of another type makes
 * the cast throw.
 */
package settings.actions

import auth.AuthState
import base.handleError
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragmentViewModel
import com.elmelix.meesthome.presentation.scene.fragment.settings.UserFlowHandler
import usecase.AnyResultBuilder as ResultBuilder

class SettingsEventAction(
    private val viewModel: SettingsFragmentViewModel,
    private val caseId: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                // Case 10 sets this up around the internetConnection call. hideLoading runs first
                // in both branches; true selects messageEvent, and false opens support with the
                // FEEDBACK type.
                val isEmptyStack = p1 as Boolean
                viewModel.apply {
                    hideLoading()
                    if (isEmptyStack) messageEvent.j(null)
                    else contactSupportEvent.j(SupportType.FEEDBACK)
                }
            }
            1 -> {
                // Cases 1, 3, 7 and 8, and every unlisted id including 16, end in the same
                // handleError call; they differ only in which builder wired them.
                val exception = p1 as Exception
                viewModel.handleError(exception)
            }
            2 -> {
                val appMenuLinks = p1 as List<*>
                viewModel.menuLinksSource.l(appMenuLinks)
            }
            3 -> {
                val exception = p1 as Exception
                viewModel.handleError(exception)
            }
            4 -> {
                val copyData = p1 as String
                viewModel.copyDataEvent.j(copyData)
            }
            5 -> {
                val result = (p1 as ResultBuilder)
                result.apply {
                    success = SettingsEventAction(viewModel, 6)
                    failure = SettingsEventAction(viewModel, 7)
                }
            }
            6 -> {
                // The AuthState from currentAuthState is captured in the new action, so the later
                // success step works on this value rather than on whatever clearAuthState returns.
                val authState = p1 as AuthState
                viewModel
                    .clearAuthState
                    .execute(
                        SettingsAuthStateAction(viewModel, authState, 1)
                    )
            }
            7 -> {
                val exception = p1 as Exception
                viewModel.handleError(exception)
            }
            8 -> {
                val exception = p1 as Exception
                viewModel.handleError(exception)
            }
            9 -> {
                // Only success is set here and in cases 11 and 12, so failures of those calls get
                // no handler from this class.
                val result = (p1 as ResultBuilder)
                result.apply { success = UserFlowHandler(viewModel, 0) }
            }
            10 -> {
                val result = (p1 as ResultBuilder)
                result.apply {
                    success = SettingsEventAction(viewModel, 0)
                    failure = SettingsEventAction(viewModel, 1)
                }
            }
            11 -> {
                val result = (p1 as ResultBuilder)
                result.apply {
                    success = UserFlowHandler(viewModel, 1)
                }
            }
            12 -> {
                val result = (p1 as ResultBuilder)
                result.apply {
                    success =
                        SettingsEventAction(viewModel, 4)
                }
            }
            13 -> {
                val result = (p1 as ResultBuilder)
                result.apply {
                    success = SettingsEventAction(viewModel, 15)
                    failure = SettingsEventAction(viewModel, 16)
                }
            }
            14 -> {
                val result = (p1 as ResultBuilder)
                result.apply {
                    success = SettingsEventAction(viewModel, 2)
                    failure = SettingsEventAction(viewModel, 3)
                }
            }
            15 -> {
                val isUserLoggedIn = p1 as Boolean
                viewModel.apply {
                    if (isUserLoggedIn.not()) hideLoading()
                    else currentAuthState.execute(
                        SettingsEventAction(viewModel, 5)
                    )
                }
            }
            else -> {
                val exception = (p1 as Exception)
                viewModel.handleError(exception)
            }
        }
    }
}
