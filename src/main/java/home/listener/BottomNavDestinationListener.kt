/*
 * Keeps the bottom navigation in step with the navigation graph. On each destination change it
 * tells the activity's view model which menu type was reached, then checks the matching menu item.
 * It holds the navigation view only weakly, and once that view is gone it unregisters itself from
 * the activity's NavController at the next change. Floating destinations, and any destination
 * besides the four mapped ones, leave the selection as it was.
 */
package home.listener

import android.os.Bundle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meesthome.R
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import java.lang.ref.WeakReference

class BottomNavDestinationListener(
    val navViewRef: WeakReference<BottomNavigationView>,
    val activity: HomeActivity,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val navView = navViewRef.get()
        // A cleared reference means the view is gone, and removing the listener stops further
        // callbacks. If the activity has no NavController, the listener stays registered and just
        // returns on each change.
        if (navView == null) {
            val navController = activity.navController
            if (navController != null) {
                navController.removeOnDestinationChangedListener(this)
            }
            return
        }

        // Floating windows such as dialogs sit over the current screen, so the selection of the
        // screen beneath is kept.
        if (destination is FloatingWindow) return

        // Each mapped branch notifies the view model and also yields the type whose item gets
        // checked. For example, reaching profileFragment reports SETTINGS, then checks the item
        // whose id equals SETTINGS.ordinal.
        val selectedType: MenuEntity.Type? = when (destination.id) {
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
            // A type with no matching menu item is skipped without error.
            if (selectedItem != null) selectedItem.isChecked = true
        }
    }
}
