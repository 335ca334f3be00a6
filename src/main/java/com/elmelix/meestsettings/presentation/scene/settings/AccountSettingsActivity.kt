/*
 * Inflates the account settings navigation graph into the NavHostFragment and wires the shared
 * view model's events to this screen. Each of eight events gets its own observer, an
 * AccountSettingsCallback with a distinct index from 0 to 7. One intent flag both triggers a
 * direct jump to the location details screen and sets the view model's isBusy.
 */
package com.elmelix.meestsettings.presentation.scene.settings

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.callbacks2.AccountSettingsCallback
import app.callbacks2.AccountSettingsViewModel
import app.callbacks2.BackPressedCallback
import app.flow.AutoCompleteClickListener
import observers.observe
import app.presentation.base.BaseActivity
import app.settings.nav.ActionToAccountSettingsDetails
import app.ui.util.ViewUtils
import com.elmelix.meestsettings.R
import com.elmelix.meestsettings.presentation.scene.settings.fragment.screenState.ProfileDetailsState
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.SimpleItemBinding

class AccountSettingsActivity:BaseActivity<SimpleItemBinding>() {



    val viewModel by viewModel<AccountSettingsViewModel>()

    override fun onAppReady(){
        // Recreating reruns onCreate with a saved state, so the check below keeps the details jump
        // from repeating.
        recreate()
    }

    override fun createBinding(): SimpleItemBinding {
        return SimpleItemBinding.inflate(layoutInflater);

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // The layout must contain a NavHostFragment under this id, otherwise the cast throws.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        // Cargar el gráfico de navegación desde el recurso XML
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.account_settings_navigation)
        navController.setGraph(navGraph, null)
        // Only a fresh start with "key2" set to true navigates; an absent or false extra leaves
        // the graph's start destination showing.
        if (savedInstanceState == null && intent.hasExtra("key2") && intent.getBooleanExtra("key2", false)) {
            // Si es el caso especial, llama a la navegación programática
            navHostFragment.navController.navigate(ActionToAccountSettingsDetails(ProfileDetailsState.LOCATION_SETTINGS))
        }
        observeViewModel(viewModel);
        observe(this, viewModel.errorEvent, AccountSettingsCallback(this, 0));
        observe(this, viewModel.loadingEvent, AccountSettingsCallback(this, 1));
        observe(this, viewModel.navigateEvent, AccountSettingsCallback(this, 2));
        observe(this, viewModel.popEvent, AccountSettingsCallback(this, 3));
        observe(this, viewModel.backEvent, AccountSettingsCallback(this, 4));
        observe(this, viewModel.resetEvent, AccountSettingsCallback(this, 5));
        observe(this, viewModel.successEvent, AccountSettingsCallback(this, 6));
        observe(this, viewModel.dismissEvent, AccountSettingsCallback(this, 7));
        // Read with the same false default, so isBusy matches whether the jump above was
        // requested.
        viewModel.isBusy = intent.getBooleanExtra("key2", false)
        val ivBack = (binding!! as SimpleItemBinding).icon
        ViewUtils.setOnSingleClickListener(ivBack, AutoCompleteClickListener(this, 9))
        // Registered with this activity as lifecycle owner, so the callback is dropped once it is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 0))
    }
}
