package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.callbacks2.AccountSettingsViewModel
import observers.observe
import app.presentation.base.BaseFragment
import app.settings.nav.ProfileDetailsNavigator
import app.ui.dispatch.DispatchFunction
import app.ui.util.ViewUtils
import app.work.CallbackHandler
import com.elmelix.meestsettings.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.binding.ListScreenBinding

class AccountSettingsFragment: BaseFragment<ListScreenBinding>() {

    /**
     * The view model is scoped to the activity, so this fragment shares its events and state with
     * the hosting activity.
     */
    private val viewModel by activityViewModel<AccountSettingsViewModel>()
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ListScreenBinding {
        return ListScreenBinding.inflate(inflater,container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observe(this, viewModel.userDataLiveData, DispatchFunction(this, 8))
        val currentBinding = binding!!
        // The binding captured here is the one alive at view creation.
        currentBinding.refreshLayout.setOnRefreshListener(CallbackHandler(2, currentBinding, this))
        // The cast throws if messages.c is not a TextView.
        ViewUtils.setOnSingleClickListener(currentBinding.messages.c as TextView, ProfileDetailsNavigator(this, 0))
        ViewUtils.setOnSingleClickListener(currentBinding.header.tvContactInfoEdit, ProfileDetailsNavigator(this, 1))
        ViewUtils.setOnSingleClickListener(currentBinding.footer.tvLocationEdit, ProfileDetailsNavigator(this, 2))
        ViewUtils.setOnSingleClickListener(currentBinding.body.tvMyAddressEdit, ProfileDetailsNavigator(this, 3))
        ViewUtils.setOnSingleClickListener(currentBinding.placeholder.tvSecurityEdit, ProfileDetailsNavigator(this, 4))
        // Setting the loading text and navigate flag here starts a profile load every time the
        // view is created, including after returning from back stack.
        val text = viewModel.resourceProvider.getString(R.string.loading_profile_data_info)
        viewModel.loadingEvent.value = text
        viewModel.navigateEvent.value = true


    }

}
