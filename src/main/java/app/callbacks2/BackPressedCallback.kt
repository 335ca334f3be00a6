package app.callbacks2

import app.presentation.base.BaseActivity
import navigation.ActivityNavigator
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.activity.OnBackPressedCallback
import com.elmelix.meestcore.common.extensions.currentValue
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.PudoDataActivity
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.ChangeLocationActivity
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity
import com.elmelix.meestsettings.presentation.scene.settings.AccountSettingsActivity
import n8.PudoActionCallback

/**
 * The type picks which cast is applied to target, so the pairing of type and target must match or
 * handleOnBackPressed throws.
 */
class BackPressedCallback private constructor(
    private val type: Int,
    private val target: Any,
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {
    /**
     * Only the BaseActivity constructor starts enabled; the Any overload starts disabled until
     * enabled elsewhere.
     */
    constructor(target: BaseActivity, type: Int) : this(type, target, true)
    constructor(target: Any, type: Int) : this(type, target, false)

    // Forwards the back press to the given function
    constructor(enabled: Boolean, target: Function1<*, *>) : this(4, target, enabled)

    @Suppress("UNCHECKED_CAST")
    override fun handleOnBackPressed() {
        when (type) {
            0 -> (target as AccountSettingsActivity).run {
                val navHostFragment = supportFragmentManager.B(2131296320) as NavHostFragment
                // Branches on the current destination id, and a null destination falls through to
                // the else branch.
                when (navHostFragment.i().e()?.q) {
                    2131296322 -> finish()
                    2131296321 -> viewModel.dismissEvent.j(null)
                    else -> {
                        val model = viewModel
                        (if (model.isBusy) model.popEvent else model.backEvent).j(null)
                    }
                }
            }

            // ChangeLocationActivity and ChangeCountryActivity finish with 0, while
            // TutorialActivity finishes with -1.
            1 -> ActivityNavigator.finishWithResult(target as ChangeLocationActivity, 0)
            2 -> ActivityNavigator.finishWithResult(target as TutorialActivity, -1)
            3 -> (target as FragmentManager).run {
                x(true)
                // If the inner callback is enabled it handles the press, otherwise the press goes
                // to the dispatcher.
                if (h.isEnabled) {
                    O()
                } else {
                    g.d()
                }
            }

            // Passes this callback itself, so the function can disable or remove it.
            4 -> (target as (Any?) -> Any?).invoke(this)
            5 -> ActivityNavigator.finishWithResult(target as ChangeCountryActivity, 0)
            6 -> (target as PudoDataActivity).run {
                val navHostFragment = supportFragmentManager.B(2131297051) as NavHostFragment
                val navController = navHostFragment.i()
                // Only the one destination reloads pudo data; every other destination uses normal
                // back handling.
                if (navController.e()?.q == 2131297053) {
                    val model = viewModel
                    val clientType = model.clientType.value
                    // The reload is skipped when there is no client type or no parcel being
                    // created, so back then does nothing.
                    if (clientType != null && model.parcelCreation.currentValue() != null) {
                        // Cancels any running load before a new query starts, so an older result
                        // cannot overwrite the newer one.
                        model.loadJob?.e(null)
                        val useCase = model.pudoUseCase
                        useCase.clientType = clientType
                        useCase.query = null
                        useCase.execute(PudoActionCallback(model, 8))
                    }
                } else {
                    onBackPressedDispatcher.d()
                }
            }

            else -> (target as NavController).k()
        }
    }
}
