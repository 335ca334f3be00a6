/*
 * Loads the home menu and keeps the view model's copy current. The setup kind attaches a flow
 * handler and an error handler to the use case's ResultBuilder. The flow handler collects each
 * emitted MenuEntity in a coroutine and applies it, and the error handler reports the failure.
 * refreshAfter travels through every step, so onShortcutMapClicked runs after the first menu or
 * after a failure.
 */
package home.listener

import usecase.ResultBuilder
import com.elmelix.meestcore.data.local.model.MenuEntity
import coroutine.CoroutineLauncher
import kotlinx.coroutines.flow.Flow
import com.elmelix.meesthome.presentation.scene.activity.HomeActivityViewModel

class MenuSelectionCallback(val activity: HomeActivityViewModel, val refreshAfter: Boolean, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(r: Any?) {
        when (kind) {
            0 -> {
                val entity = r as MenuEntity
                // The selection is applied before the entity is stored and emitted, so observers
                // on this path get it already selected.
                entity.selectItem(activity.selectedMenuType)
                activity.menuEntity = entity
                activity.menuFlow.tryEmit(entity)
                if (refreshAfter) activity.onShortcutMapClicked()
            }
            1 -> {
                activity.handleError(r as Exception)
                if (refreshAfter) activity.onShortcutMapClicked()
            }
            3 -> {
                // The stored menu as it changes (the inbox badge among it): each one is shown, only
                // the first with the refresh.
                var refresh = refreshAfter
                // Collection runs in a coroutine on the scope from createScope(), so this call
                // returns before any menu arrives.
                CoroutineLauncher.launch(activity.createScope()) {
                    (r as Flow<MenuEntity>).collect { MenuSelectionCallback(activity, refresh, 0)(it); refresh = false }
                }
            }
            else -> {
                (r as ResultBuilder<Any?>).run {
                    this.onSuccess = MenuSelectionCallback(activity, refreshAfter, 3)
                    this.onError = MenuSelectionCallback(activity, refreshAfter, 1)
                }
            }
        }
    }
}
