/*
 * Shows the profile summary and links each section to its edit screen. The view model is scoped to
 * the activity, so values written here reach the observers AccountSettingsActivity registered on
 * the same events. onViewCreated observes the profile, wires pull-to-refresh and five edit links,
 * then posts a loading message and a navigate flag; showUserData fills four text sections.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.AccountSettingsViewModel
import observers.observe
import app.presentation.base.BaseFragment
import app.settings.nav.ProfileDetailsNavigator
import app.ui.dispatch.DispatchFunction
import app.ui.util.ViewUtils
import com.elmelix.meestsettings.R
import com.elmelix.meestsettings.domain.model.UserDataUi
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.ListScreenBinding

class AccountSettingsFragment: BaseFragment<ListScreenBinding>() {

    private val viewModel by activityViewModel<AccountSettingsViewModel>()
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ListScreenBinding {
        return ListScreenBinding.inflate(inflater,container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer follows this fragment's lifecycle and is handled by a DispatchFunction with
        // index 8.
        observe(this, viewModel.userDataLiveData, DispatchFunction(this, 8))
        val currentBinding = binding!!
        // The binding captured here is the one alive at view creation.
        // Pull to refresh stops the spinner at once and reads the profile again.
        currentBinding.swipeRefreshLayout.setOnRefreshListener {
            currentBinding.swipeRefreshLayout.isRefreshing = false
            viewModel.reloadUserData()
        }
        // Each edit link gets its own ProfileDetailsNavigator index, 0 to 4 in screen order.
        ViewUtils.setOnSingleClickListener(currentBinding.tvUserDataEdit, ProfileDetailsNavigator(this, 0))
        ViewUtils.setOnSingleClickListener(currentBinding.tvContactInfoEdit, ProfileDetailsNavigator(this, 1))
        ViewUtils.setOnSingleClickListener(currentBinding.tvLocationEdit, ProfileDetailsNavigator(this, 2))
        ViewUtils.setOnSingleClickListener(currentBinding.tvMyAddressEdit, ProfileDetailsNavigator(this, 3))
        ViewUtils.setOnSingleClickListener(currentBinding.tvSecurityEdit, ProfileDetailsNavigator(this, 4))
        // Setting value directly needs the main thread, where onViewCreated runs; the activity
        // receives both events through its callbacks with indexes 1 and 2.
        val text = viewModel.resourceProvider.getString(R.string.loading_profile_data_info)
        viewModel.loadingEvent.value = text
        viewModel.navigateEvent.value = true


    }

    // Each section shows what the profile holds; null (not loaded yet) leaves them as they are.
    fun showUserData(userData: UserDataUi?) {
        userData ?: return
        with(binding) {
            tvUserData.text = userData.userPersonalData.fullName
            tvContactInfo.text = listOf(userData.userContactData.formattedPhone, userData.userContactData.userMail).joinToString("\n")
            // Language, currency and measure titles, in that order, one per line.
            tvLocation.text = with(userData.userLocationData) { listOf(languageTitle, currencyTitle, measuresTitle).joinToString("\n") }
            tvMyAddress.text = userData.userMyAddressData.baseModel.fullStreet
        }
    }

}
