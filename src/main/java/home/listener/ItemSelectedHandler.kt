/*
 * One class serves the home activity as a value observer, an activity result callback and a bottom
 * navigation listener, and the kind passed in picks what invoke does. onActivityResult and
 * onNavigationItemSelected ignore the kind, and kinds 2 and 3 do nothing in invoke because they
 * exist for those two callbacks. Kind 4 builds the bottom menu and installs a kind-3 instance as
 * its item listener, which ties menu items to destinations through MenuEntity.Type ordinals. Tab
 * switches share tabOptions.
 */
package home.listener

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.NavOptions
import app.contract.ApplicationProvider
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.review.ReviewManagerFactory
import com.elmelix.meestcore.data.local.model.MenuEntity
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcore.data.local.notification.PushPermissionState
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.feedback.LeaveFeedbackType
import com.elmelix.meesthome.domain.model.tutorial.TutorialType
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity

/**
 * The home screen's observers, launcher result and bottom menu listener; kind selects which one:
 * 0 shortcut map, 1 unauthorized, 2 notification settings result, 3 menu item click, 4 menu,
 * 5 onboarding, 6 navigation, 7 Play review, 8 feedback, 9 push permission, 10 user, 11 banner,
 * 12 parcel manual, 13 recreate (a language change).
 */
class ItemSelectedHandler(
    val activity: HomeActivity,
    val kind: Int,
) : (Any?) -> Unit, ActivityResultCallback<ActivityResult>, NavigationBarView.OnItemSelectedListener {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val viewModel = activity.viewModel
        when (kind) {
            // The observed value is ignored; with no nav controller yet, nothing happens.
            0 -> activity.navController?.navigate(R.id.menuLocationFragment, null, tabOptions())
            1 -> {
                // The repository has already dropped the session; sign-in starts over in a new task.
                val intent = (activity.application as? ApplicationProvider)
                    ?.createIntent(RoutingDestination.SelectCountry, null)
                // An application that is not an ApplicationProvider yields no intent, and nothing
                // starts.
                if (intent != null) {
                    activity.startActivity(intent)
                }
            }
            4 -> showMenu(value as MenuEntity)
            5 -> {
                val intent = (activity.application as? ApplicationProvider)
                    ?.createIntent(RoutingDestination.OnboardingScreen, null)
                if (intent != null) {
                    activity.startActivity(intent)
                }
            }
            // Kind 6 navigates without tabOptions, so home is added on top of the current back
            // stack.
            6 -> activity.navController?.navigate(R.id.menuHome, null, null)
            7 -> {
                val reviewManager = ReviewManagerFactory.create(activity)
                // The review flow needs the ReviewInfo from a successful request; the launch task
                // is then cast to Task<Any> so PushPermissionListener can follow its completion.
                reviewManager.requestReviewFlow().addOnCompleteListener { request ->
                    // A failed review request shows nothing and leaves the dialog flag as it is.
                    if (request.isSuccessful) {
                        (reviewManager.launchReviewFlow(activity, request.result) as Task<Any>)
                            .addOnCompleteListener(PushPermissionListener(activity))
                    }
                }
            }
            // setClassName uses the activity's own package; PAYMENT goes as a Serializable extra
            // under key1.
            8 -> activity.startActivity(
                Intent().setClassName(activity, LEAVE_FEEDBACK_ACTIVITY)
                    .putExtra("key1", LeaveFeedbackType.PAYMENT)
            )
            9 -> {
                // Before API 33 notifications need no runtime permission, so there is nothing to ask.
                if (Build.VERSION.SDK_INT >= 33) {
                    // The outcome of the permission request goes to the callback registered with
                    // activityResultLauncher.
                    activity.activityResultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            10 -> {
                val user = value as UserEntity
                // The user id, as text, goes with the view model to a kind-1
                // PermissionStateCallback, which receives the use case's result.
                viewModel.getEnabledPushNotificationUseCase.execute(
                    PermissionStateCallback(viewModel, user.id.toString(), 1)
                )
            }
            // value must be a URI string; Uri.parse does not validate it, and with no app to view
            // it startActivity throws ActivityNotFoundException.
            11 -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value as String)))
            // value must be a Long, sent under key1 with the manual type under key2.
            12 -> activity.startActivity(
                Intent().setClassName(activity, TUTORIAL_ACTIVITY)
                    .putExtra("key1", value as Long)
                    .putExtra("key2", TutorialType.PARCEL_MANUAL)
            )
            // recreate rebuilds the activity so its resources are loaded again in the new
            // language.
            13 -> activity.recreate()
        }
    }

    /**
     * Back from the notification settings the permission is read again and saved.
     */
    override fun onActivityResult(result: ActivityResult) {
        val viewModel = activity.viewModel
        // The result's code and data are ignored; only the permission state read now counts.
        viewModel.onPushPermissionChanged(
            if (viewModel.meestPermissionProvider.isNotificationPermissionGranted()) PushPermissionState.GRANTED
            else PushPermissionState.DENIED
        )
    }

    /**
     * Menu item ids are the MenuEntity.Type ordinals; the empty placeholder item opens nothing.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Example: showMenu gives the LOCATION item the id LOCATION.ordinal, so values() at that
        // index maps it back; an id outside values() throws ArrayIndexOutOfBoundsException.
        val destination = when (MenuEntity.Type.values()[item.itemId]) {
            MenuEntity.Type.HOME -> R.id.homeFragment
            MenuEntity.Type.LOCATION -> R.id.menuLocationFragment
            MenuEntity.Type.NOTIFICATIONS -> R.id.notificationListFragment
            MenuEntity.Type.SETTINGS -> R.id.profileFragment
            else -> return false
        }
        activity.navController?.navigate(destination, null, tabOptions())
        // true marks the tapped item selected; returning false above leaves the selection
        // unchanged.
        return true
    }

    /**
     * Adds the items still missing, in the entity's order, then marks the selected item and shows
     * a badge on items flagged CHECKED (new notifications).
     */
    private fun showMenu(menuEntity: MenuEntity) {
        val navigationView = activity.binding.navigationView
        val menu = navigationView.menu
        menuEntity.items.forEachIndexed { index, spec ->
            val id = spec.menuType.ordinal
            // badgeCount is used as the title's string resource; null gives an empty title.
            val titleRes = spec.badgeCount
            // Existing items are reused, so repeated menus neither duplicate items nor change
            // their titles.
            val item = menu.findItem(id)
                ?: if (titleRes != null) menu.add(Menu.NONE, id, index, titleRes)
                else menu.add(Menu.NONE, id, index, "")
            item.isEnabled = spec.menuType != MenuEntity.Type.EMPTY_ITEM
            // SELECTED only sets checked; items without it are left as they were.
            if (spec.states.contains(MenuEntity.MenuItem.State.SELECTED)) {
                item.isChecked = true
            }
            if (spec.states.contains(MenuEntity.MenuItem.State.CHECKED)) {
                // The badge follows the latest entity: it is created when CHECKED is present and
                // removed otherwise.
                navigationView.getOrCreateBadge(id)
            } else {
                navigationView.removeBadge(id)
            }
        }
        // The listener is replaced with a kind-3 handler on each menu update.
        navigationView.setOnItemSelectedListener(ItemSelectedHandler(activity, 3))
    }

    /**
     * Tabs replace each other above the home tab instead of stacking up.
     */
    private fun tabOptions(): NavOptions =
        NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(R.id.homeFragment, false)
            .build()

    private companion object {
        // Named by class so the home shell does not need these screens compiled in.
        const val LEAVE_FEEDBACK_ACTIVITY =
            "com.elmelix.meesthome.presentation.scene.activity.leaveFeedback.LeaveFeedbackActivity"
        const val TUTORIAL_ACTIVITY =
            "com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity"
    }
}
