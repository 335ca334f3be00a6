/*
 * Event observer for the contact options dialog, used as a one-argument function.
 */
package contact

import com.elmelix.meesthome.presentation.scene.fragment.settings.dialog.ContactOptionsBottomDialog

// kind 0: edit chosen, otherwise share chosen; the dialog closes and tells its caller
class RouterObserver(
    private val dialog: ContactOptionsBottomDialog,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The dialog closes first; a caller that set no callback just sees it close.
        dialog.dismiss()
        when (kind) {
            0 -> dialog.onEditClick?.invoke()
            else -> dialog.onShareClick?.invoke()
        }
    }
}
