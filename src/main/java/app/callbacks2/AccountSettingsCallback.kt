package app.callbacks2

import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.elmelix.meestsettings.presentation.scene.settings.AccountSettingsActivity

/**
 * Single callback object whose action is chosen by type, so one class can serve every activity
 * hook; value is cast per branch and must match.
 */
class AccountSettingsCallback(
    private val activity: AccountSettingsActivity,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        with(activity) {
            when (type) {
                0 -> {
                    // Re-applies translated strings to the whole screen
                    dev.b3nedikt.reword.a_2.b(binding!!.root)
                }

                1 -> {
                    // Throws if the value is not a String, so the caller must pass the title text.
                    binding!!.tvTitle.setText(value as String)
                }

                2 -> {
                    // Throws if the value is not a Boolean.
                    binding!!.ivBack.isVisible = value as Boolean
                }

                3 -> {
                    finish()
                }

                4 -> {
                    onBackPressedDispatcher.d()
                }

                5 -> {
                    (supportFragmentManager.B(2131296320) as NavHostFragment).i().k()
                }

                else -> {
                    (supportFragmentManager.B(2131296320) as NavHostFragment).i().k()
                }
            }
        }
    }
}
