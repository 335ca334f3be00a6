/*
 * Handles the push permission state that a use case reads. The setup kind attaches a success
 * handler carrying the same tag, and that handler either logs a permission event with the tag or
 * raises playStoreEvent, depending on the state.
 */
package home.listener

import usecase.ResultBuilder
import com.elmelix.meestcore.data.local.notification.PushPermissionState
import com.elmelix.meesthome.presentation.scene.activity.HomeActivityViewModel

class PermissionStateCallback(val activity: HomeActivityViewModel, val tag: String, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(r: Any?) {
        when (kind) {
            0 -> {
                val state = r as PushPermissionState
                // An ordinal outside 0 to 2 throws NoWhenBranchMatchedException.
                when (state.ordinal) {
                    0 -> activity.logPushPermissionEvent(tag, true)
                    1 -> activity.logPushPermissionEvent(tag, false)
                    2 -> activity.playStoreEvent.value = null
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                (r as ResultBuilder<Any?>).run {
                    this.onSuccess = PermissionStateCallback(activity, tag, 0)
                }
            }
        }
    }
}
