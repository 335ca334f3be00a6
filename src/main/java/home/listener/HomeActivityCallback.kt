/*
 * Acts either as the setup block or as the error handler of the view model's use case calls, with
 * the kind given at construction deciding which. Setup kinds receive a ResultBuilder and attach
 * handlers to it: HomeActivityCollector instances for success and further HomeActivityCallback
 * instances for errors. Error kinds receive the exception and pass it on to handleError. So a call
 * set up with kind 7 sends its failures to kind 8, and kind 9 sends them to kind 6.
 */
package home.listener

import usecase.ResultBuilder
import com.elmelix.meestcore.common.exceptions.UnauthorizedException
import com.elmelix.meesthome.presentation.scene.activity.HomeActivityCollector
import com.elmelix.meesthome.presentation.scene.activity.HomeActivityViewModel

// Result handlers of the view model's use case calls; kind selects the handler.
class HomeActivityCallback(val activity: HomeActivityViewModel, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(r: Any?) {
        when (kind) {
            0 -> (r as ResultBuilder<Any?>).onSuccess = HomeActivityCollector(activity, 2)
            1 -> activity.handleError(r as Exception)
            2 -> activity.handleError(r as Exception)
            3 -> activity.handleError(r as Exception)
            4 -> (r as ResultBuilder<Any?>).onSuccess = HomeActivityCollector(activity, 3)
            // Kind 5 attaches only an error handler and leaves onSuccess as the builder already
            // holds it.
            5 -> (r as ResultBuilder<Any?>).onError = HomeActivityCallback(activity, 3)
            6 -> {
                val e = r as Exception
                val isUnauthorized = e is UnauthorizedException
                // An unauthorized failure is not shown as an error. Assigning null to
                // unauthorizedEvent serves as the signal instead.
                if (isUnauthorized) activity.unauthorizedEvent.value = null
                else activity.handleError(e)
            }
            7 -> {
                (r as ResultBuilder<Any?>).run {
                    this.onSuccess = HomeActivityCollector(activity, 4)
                    this.onError = HomeActivityCallback(activity, 8)
                }
            }
            8 -> activity.handleError(r as Exception)
            9 -> {
                (r as ResultBuilder<Any?>).run {
                    // The empty success handler means only failures are acted on.
                    this.onSuccess = {}
                    this.onError = HomeActivityCallback(activity, 6)
                }
            }
            10 -> {
                (r as ResultBuilder<Any?>).run {
                    this.onSuccess = {}
                    this.onError = HomeActivityCallback(activity, 2)
                }
            }
            11 -> {
                (r as ResultBuilder<Any?>).run {
                    this.onSuccess = HomeActivityCollector(activity, 1)
                }
            }
            12 -> {
                (r as ResultBuilder<Any?>).run {
                    this.onSuccess = HomeActivityCollector(activity, 0)
                }

            }
            else -> {
                (r as ResultBuilder<Any?>).run {
                    // Kind 13, used by OnClickDispatcher's create-parcel click, lands here along
                    // with every other unlisted kind. Only failures are handled, through kind 1.
                    this.onError = HomeActivityCallback(activity, 1)
                }
            }
        }
    }
}
