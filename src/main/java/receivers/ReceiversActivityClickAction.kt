/*
 * Serves as a click callback on ReceiversActivity; every kind, not only 1, finishes the activity.
 */
package receivers

import com.elmelix.meesthome.presentation.scene.activity.receivers.ReceiversActivity

// kind 1: the back button
class ReceiversActivityClickAction(
    private val activity: ReceiversActivity,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            else -> activity.finish()
        }
    }
}
