/*
 * Hosts the home screen. It inflates its view binding, connects the navigation host's controller
 * to the bottom navigation view, and subscribes to the view model's LiveData streams and events,
 * each through its own ItemSelectedHandler built with a distinct integer. User input reaches the
 * view model from the close button, the create-parcel button and new intents, and results come
 * back through those observers. The "key1" boolean extra chooses between the shortcut map and the
 * HOME menu.
 */
package com.elmelix.meesthome.presentation.scene.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import app.presentation.base.BaseActivity

import home.listener.BottomNavDestinationListener
import home.listener.ItemSelectedHandler
import home.listener.OnClickDispatcher
import home.listener.PushPermissionListener

import com.elmelix.meesthome.R
import com.elmelix.meestcore.data.local.model.MenuEntity

import org.koin.core.component.KoinComponent

import org.koin.core.Koin

import databinding.ActivityHomeBinding

import observers.observe

import launcher.LauncherFactory

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.settings.binding.BaseSettingsViewBinder
import dev.b3nedikt.reword.Reword

import org.koin.core.context.GlobalContext

import java.lang.ref.WeakReference

class HomeActivity : BaseActivity<ActivityHomeBinding>(), KoinComponent {

    var navController: NavController? = null

    /**
     * GlobalContext.get() throws if Koin has not been started, so Koin must be running before this
     * activity first injects anything.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    override fun onAppReady() {
        // recreate() rebuilds the activity, so onCreate runs again and every observer and listener
        // is registered afresh.
        recreate()
    }

    override fun createBinding(): ActivityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)

    val viewModel: HomeActivityViewModel by viewModel()

    /**
     * registerForActivityResult must run before the activity reaches STARTED, and a property
     * initializer runs at construction, which meets that.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PushPermissionListener(this))

    val permissionLauncher =
        LauncherFactory.create(this, ItemSelectedHandler(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Reword.addViewTransformer(BaseSettingsViewBinder)
        observeViewModel(viewModel)
        // A non-null cast, so it throws if the layout has no fragment with this id.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_activity_main) as NavHostFragment
        val fragmentNavController = navHostFragment.navController
        // A null tint list stops the bottom navigation from tinting item icons, so they keep their
        // drawables' own colors.
        binding.navigationView.itemIconTintList = null
        navController = fragmentNavController

        // The listener holds the bottom navigation only weakly
        val reference = WeakReference(binding.navigationView)
        navController?.let {
            val navigationListener = BottomNavDestinationListener(reference, this)
            it.addOnDestinationChangedListener(navigationListener)
        }

        // Every stream gets a separate handler instance; no two calls here or in
        // permissionLauncher share an integer.
        observe(viewModel.menuItemsLiveData, ItemSelectedHandler(this, 4))

        observe(viewModel.navigationEvent, ItemSelectedHandler(this, 6))

        observe(viewModel.playStoreEvent, ItemSelectedHandler(this, 7))

        observe(viewModel.leaveFeedbackEvent, ItemSelectedHandler(this, 8))

        observe(viewModel.pushPermissionEvent, ItemSelectedHandler(this, 9))

        observe(viewModel.userLiveData, ItemSelectedHandler(this, 10))

        observe(viewModel.bannerEvent, ItemSelectedHandler(this, 11))

        observe(viewModel.parcelManualEvent, ItemSelectedHandler(this, 12))

        observe(viewModel.shortcutMapEvent, ItemSelectedHandler(this, 0))

        observe(viewModel.unauthorizedEvent, ItemSelectedHandler(this, 1))

        observe(viewModel.onboardingEvent, ItemSelectedHandler(this, 5))

        observe(viewModel.recreateActivityEvent, ItemSelectedHandler(this, 13))

        // This is the same view model call onNewIntent makes when "key1" is true.
        binding.close.setOnClickListener {
            viewModel.onShortcutMapClicked()
        }

        binding.btnCreateParcel.setOnClickListener(OnClickDispatcher(this, 0))

        // The extra defaults to false, so an intent without "key1" requests the list with false.
        viewModel.getMenuHomeList(intent.getBooleanExtra("key1", false))
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent is never called here, so getIntent() still returns the launch intent, which is
        // the intent onCreate reads again after a recreate.
        if (intent.getBooleanExtra("key1", false)) {
            viewModel.onShortcutMapClicked()
        } else {
           viewModel.onMenuItemSelected(MenuEntity.Type.HOME)
           Log.i("SHORTCUT", "call updateMenuState with type MenuEntity.Type.HOME onNewIntent")
           // Only with HOME selected does navigation return to menuHome; the shortcut map stays open.
           navController?.navigate(R.id.menuHome, null, null)
        }
    }

    override fun onResume() {
        super.onResume()

         // Runs on every resume, including the first one after onCreate.
         viewModel.getCountryInfo()
    }

}
