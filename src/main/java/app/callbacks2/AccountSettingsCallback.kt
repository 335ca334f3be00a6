/*
 * Runs one action on the account settings activity, chosen by the type fixed at construction. Only
 * the title and icon actions read the value passed to invoke, and they cast it to String and
 * Boolean.
 */
package app.callbacks2

import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import dev.b3nedikt.reword.Reword
import com.elmelix.meestsettings.presentation.scene.settings.AccountSettingsActivity

class AccountSettingsCallback(
    private val activity: AccountSettingsActivity,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        with(activity) {
            when (type) {
                0 -> {
                    // Re-applies translated strings to the whole screen
                    Reword.reword(binding!!.root)
                }

                1 -> {
                    binding!!.title.setText(value as String)
                }

                2 -> {
                    binding!!.icon.isVisible = value as Boolean
                }

                3 -> {
                    finish()
                }

                4 -> {
                    onBackPressedDispatcher.onBackPressed()
                }

                // Type 5 and every type not matched above (negative, or 6 and higher) pop the nav
                // host's back stack the same way.
                5 -> {
                    (supportFragmentManager.findFragmentById(2131296320) as NavHostFragment).navController.popBackStack()
                }

                else -> {
                    (supportFragmentManager.findFragmentById(2131296320) as NavHostFragment).navController.popBackStack()
                }
            }
        }
    }
}
