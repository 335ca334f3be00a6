/*
 * Handles system back presses for several activities, branching on an integer type set by the
 * constructor used. A BaseActivity target starts the callback enabled, any other target starts it
 * disabled, and a function target is forced to type 4. Some types finish the activity with a
 * result code. Others inspect the nav host's current destination and either raise view-model
 * events, reload data, or hand the press on to the dispatcher.
 */
package app.callbacks2

import app.presentation.base.BaseActivity
import extensions.finishWithResult
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.activity.OnBackPressedCallback
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcreateparcel.presentation.scene.activity.changeCountry.ChangeCountryActivity
import com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.PudoDataActivity
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.ChangeLocationActivity
import com.elmelix.meesthome.presentation.scene.activity.tutorial.TutorialActivity
import com.elmelix.meestsettings.presentation.scene.settings.AccountSettingsActivity
import callbacks.PudoActionCallback

class BackPressedCallback private constructor(
    private val type: Int,
    private val target: Any,
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {
    /**
     * Overload resolution picks this constructor for any BaseActivity argument, since BaseActivity
     * is more specific than Any.
     */
    constructor(target: BaseActivity<*>, type: Int) : this(type, target, true)
    constructor(target: Any, type: Int) : this(type, target, false)

    // Forwards the back press to the given function
    constructor(enabled: Boolean, target: Function1<*, *>) : this(4, target, enabled)

    @Suppress("UNCHECKED_CAST")
    override fun handleOnBackPressed() {
        when (type) {
            0 -> (target as AccountSettingsActivity).run {
                val navHostFragment = supportFragmentManager.findFragmentById(2131296320) as NavHostFragment
                // The current destination decides the outcome: one destination finishes the
                // activity, another raises dismissEvent, and any other goes through the busy check
                // below.
                when (navHostFragment.navController.currentDestination?.id) {
                    2131296322 -> finish()
                    2131296321 -> viewModel.dismissEvent.value = null
                    else -> {
                        val model = viewModel
                        (if (model.isBusy) model.popEvent else model.backEvent).value = null
                    }
                }
            }

            1 -> (target as ChangeLocationActivity).finishWithResult(0)
            2 -> (target as TutorialActivity).finishWithResult(-1)
            // The callback passes itself as the argument, so the function can change this
            // callback, for example its enabled state.
            4 -> (target as (Any?) -> Any?).invoke(this)
            5 -> (target as ChangeCountryActivity).finishWithResult(0)
            6 -> (target as PudoDataActivity).run {
                val navHostFragment = supportFragmentManager.findFragmentById(2131297051) as NavHostFragment
                val navController = navHostFragment.navController
                if (navController.currentDestination?.id == 2131297053) {
                    val model = viewModel
                    val clientType = model.clientTypeState.value
                    // The PUDO list is reloaded only when a client type is known and
                    // parcelCreationEvents yields a value. The running list job is cancelled
                    // first, so one load is in flight at a time.
                    if (clientType != null && model.parcelCreationEvents.getValueBlockedOrNull() != null) {
                        model.pudoListJob?.cancel(null)
                        val useCase = model.getPUDOListUseCase
                        useCase.clientType = clientType
                        // Clearing the query reloads the unfiltered list for the client type.
                        useCase.query = null
                        useCase.execute(PudoActionCallback(model, 8))
                    }
                } else {
                    // Disabling this callback first lets the dispatcher skip it and pass the press
                    // to the next handler; otherwise the dispatcher would call this method again.
                    // It is re-enabled afterwards so later presses return here.
                    this@BackPressedCallback.isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    this@BackPressedCallback.isEnabled = true
                }
            }

            else -> (target as NavController).popBackStack()
        }
    }
}
