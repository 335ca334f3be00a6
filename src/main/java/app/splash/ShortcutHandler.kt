/*
 * Two-stage callback: kind 0 receives a ResultBuilder and installs a kind 1 copy as its success
 * handler, so the success value, a Boolean, lands in the kind 1 branch. True leads to a deep-link
 * subscription or to routing the shortcut action, while false saves the action for later or
 * reports not ready.
 */
package app.splash

import com.appsflyer.AppsFlyerLib
import com.elmelix.meestauth.domain.model.shortcuts.ShortcutAction
import com.elmelix.meestauth.presentation.scene.splash.DeepLinkRouter
import com.elmelix.meestauth.presentation.scene.splash.SplashActivityViewModel
import usecase.ResultBuilder

class ShortcutHandler(
    private val isDeepLink: Boolean,
    private val viewModel: SplashActivityViewModel,
    private val action: String?,
    private val kind: Int,
) :
    Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (p1 as ResultBuilder<Any?>).onSuccess = ShortcutHandler(isDeepLink, viewModel, action, 1)
            }

            else -> {
                // The cast assumes the success value is a Boolean, and any other value throws
                // ClassCastException.
                if (p1 as Boolean) {
                    if (isDeepLink) {
                        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkRouter(viewModel))
                    } else {
                        if (action != null) {
                            // An action string that matches none of the three shortcut actions
                            // falls back to the home screen, the same as a null action.
                            when (action) {
                                ShortcutAction.CREATE_PARCEL.action -> viewModel.createParcelEvent.postValue(null)
                                ShortcutAction.TRACK_PARCEL.action -> viewModel.trackParcelEvent.postValue(null)
                                ShortcutAction.PUDO_LIST.action -> viewModel.pudoListEvent.postValue(null)
                                else -> viewModel.navigateHome()
                            }
                        } else {
                            viewModel.navigateHome()
                        }
                    }
                } else {
                    if (action != null) {
                        // The action is set on the use case before execute, because execute
                        // receives only the callback; SplashCallbacks kind 1 then routes both its
                        // success and failure to notReadyEvent.
                        viewModel.saveShortcutActionUseCase.apply {
                            this.action = this@ShortcutHandler.action
                            execute(SplashCallbacks(viewModel, 1))
                        }
                    } else {
                        viewModel.notReadyEvent.postValue(null)
                    }
                }
            }
        }
    }
}
