/*
 * Serves the settings screen's zero-argument click callbacks, chosen by caseId. Most cases pass an
 * event to the fragment's view model, open a menu link or open account settings, while a few start
 * use cases with SettingsEventAction callbacks. Case 12 hands new instances with ids 13 and 14 to
 * a bottom dialog. Any id without a case, such as 15 used by the logout dialog, shows loading and
 * starts the logout chain through getUserData.
 */
package settings.actions

import links.openStorePage
import com.elmelix.meestcore.domain.model.country.AppMenuLinkType
import com.elmelix.meestcore.domain.model.support.SupportType
import com.elmelix.meesthome.presentation.scene.fragment.settings.SettingsFragment
import com.elmelix.meesthome.presentation.scene.fragment.settings.dialog.ContactOptionsBottomDialog

class SettingsNoArgAction(
    private val fragment: SettingsFragment,
    private val caseId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (caseId) {
            0 -> openStorePage(fragment.requireContext())
            1 -> fragment.viewModel.phoneVerificationEvent.j(null)
            2 -> {
                fragment.viewModel.contactSupportEvent.j(SupportType.SUPPORT)
            }
            3 -> {
                val viewModel = fragment.viewModel
                // SettingsEventAction case 0 hides this loading on success; the failure case goes
                // to handleError.
                viewModel.showLoading()
                viewModel.internetConnection.execute(
                    SettingsEventAction(viewModel, 10)
                )
            }
            4 -> {
                val viewModel = fragment.viewModel
                val user = viewModel.currentUser.value
                // With no current user the click does nothing; a verified phone leads to
                // receivers, otherwise to phone verification.
                if (user != null) {
                    if (user.isPhoneVerified) viewModel.receiversEvent.j(null)
                    else viewModel.phoneVerificationEvent.j(null)
                }
            }
            5 -> fragment.viewModel.appSettingsClickEvent.j(null)
            6 -> fragment.viewModel.languageClickEvent.j(null)
            7 -> fragment.viewModel.openMenuLink(AppMenuLinkType.TERMS_AND_CONDITIONS)
            8 -> fragment.viewModel.openMenuLink(AppMenuLinkType.PRIVACY_POLICY)
            9 -> fragment.viewModel.openMenuLink(AppMenuLinkType.CONDITION_OF_CARRIAGE)
            10 -> fragment.viewModel.logoutClickEvent.j(null)
            11 -> fragment.openAccountSettings()
            12 -> {
                ContactOptionsBottomDialog().apply {
                    onOpenClub = SettingsNoArgAction(fragment, 13)
                    onOpenProfile = SettingsNoArgAction(fragment, 14)
                }.show(fragment.childFragmentManager, "tag4")
            }
            13 -> fragment.openAccountSettings()
            14 -> {
                val viewModel = fragment.viewModel
                // Nothing runs when d() returns null. Otherwise the card data is stored on
                // getSharedUserData before execute, whose result reaches SettingsEventAction case
                // 4 through case 12.
                viewModel.userCardData.d()?.let {
                    viewModel.getSharedUserData.userCardData = it
                    viewModel.getSharedUserData.execute(
                        SettingsEventAction(viewModel, 12)
                    )
                }
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.showLoading()
                viewModel.getUserData.execute(
                    SettingsEventAction(viewModel, 13)
                )
            }
        }
    }
}
