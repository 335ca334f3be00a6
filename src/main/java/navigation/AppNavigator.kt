/*
 * Carries a tutorial page's model and a one-shot request to open the pick-up points search from
 * the view model to its fragment. showSearchLocation fires searchLocationEvent. attach, called on
 * the fragment, registers the view model and turns each event into an activity started from the
 * application's routing intent.
 */
package navigation

import androidx.lifecycle.MutableLiveData
import app.contract.ApplicationProvider
import app.presentation.base.BaseFragment
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import app.ui.util.post
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meesthome.domain.model.tutorial.TutorialPagerUiModel
import observers.observe

/**
 * View model of one tutorial page: holds the page shown; "Get started" opens the pick-up points search.
 */
class AppNavigator : BaseViewModel() {

    val pagerModel = MutableLiveData<TutorialPagerUiModel?>()

    val searchLocationEvent = SingleEventLiveData<Unit?>()

    /**
     * attach and postEvent are member extensions, so they can be called only where an AppNavigator
     * is the receiver in scope.
     */
    fun showSearchLocation() = searchLocationEvent.call()

    /**
     * The page's fragment shows [navigator]'s events: the common ones through its activity, and the pick-up points
     * search as the launcher's "Pick-up points map" shortcut opens it (home on its map tab).
     */
    fun BaseFragment<*>.attach(navigator: AppNavigator) {
        attachViewModel(navigator)
        // Nothing starts when the application context is not an ApplicationProvider or when it
        // yields no intent for the shortcut destination.
        observe(navigator.searchLocationEvent) {
            (requireContext().applicationContext as? ApplicationProvider)
                ?.createIntent(RoutingDestination.ShortcutPudoList, null)?.also(::startActivity)
        }
    }

    /** Hands [value] to the observers of this model, from any thread (the app's post). */
    fun <T> MutableLiveData<T>.postEvent(value: T) = post(value)
}
