package home.listener

import androidx.navigation.e_2
import androidx.navigation.g_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meesthome.R
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import java.lang.ref.WeakReference
import navigation.DestinationChangedListener
import navigation.PopupDestination

class BottomNavDestinationListener(
    val navViewRef: WeakReference<BottomNavigationView>,
    val activity: HomeActivity,
) : DestinationChangedListener {
    /**
     * The view is weakly held; once it is gone the listener removes itself from the controller and
     * stops.
     */
    override fun onDestinationChanged(controller: e_2, destination: g_2) {
        val navView = navViewRef.get()
        if (navView == null) {
            val navController = activity.navController
            if (navController != null) {
                navController.p.remove(this)
            }
            return
        }

        // Popup destinations leave the current selection unchanged.
        if (destination is PopupDestination) return

        // Every mapped fragment also tells the view model which menu type is selected. Other
        // destinations select nothing.
        val selectedType: MenuEntity.Type? = when (destination.q) {
            R.id.homeFragment -> {
                activity.viewModel.onMenuItemSelected(MenuEntity.Type.HOME); MenuEntity.Type.HOME
            }
            R.id.profileFragment -> {
                activity.viewModel.onMenuItemSelected(MenuEntity.Type.SETTINGS); MenuEntity.Type.SETTINGS
            }
            R.id.menuLocationFragment -> {
                activity.viewModel.onMenuItemSelected(MenuEntity.Type.LOCATION); MenuEntity.Type.LOCATION
            }
            R.id.notificationListFragment -> {
                activity.viewModel.onMenuItemSelected(MenuEntity.Type.NOTIFICATIONS); MenuEntity.Type.NOTIFICATIONS
            }
            else -> null
        }
        val bottomNavigationView = navView.findViewById<BottomNavigationView>(2131296681)
        if (selectedType != null) {
            // Menu items are identified by the type's ordinal
            val selectedItem = bottomNavigationView.menu.findItem(selectedType.ordinal)
            // A type with no matching menu item is ignored.
            if (selectedItem != null) selectedItem.isChecked = true
        }
    }
}
