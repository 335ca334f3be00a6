/*
 * A back handler that is always enabled. Each press pops the navigation back stack by one screen,
 * and when popBackStack reports that nothing was popped, the activity is finished.
 */
package leavefeedback

import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import com.elmelix.meesthome.presentation.scene.activity.leaveFeedback.LeaveFeedbackActivity

/**
 * Back steps through the feedback screens and closes the activity from the first one.
 */
class LeaveFeedbackBackCallback(
    private val activity: LeaveFeedbackActivity,
    private val navController: NavController
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (!navController.popBackStack()) activity.finish()
    }
}
