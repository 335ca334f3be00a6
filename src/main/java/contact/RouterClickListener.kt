/*
 * Row tap handler for the contact options dialog, called as a no-argument function; it only posts
 * to the dialog view model's events.
 */
package contact

import com.elmelix.meesthome.presentation.scene.fragment.settings.dialog.ContactOptionsBottomDialog

// kind 0: the edit row, otherwise the share row
class RouterClickListener(
    private val dialog: ContactOptionsBottomDialog,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> dialog.viewModel.editEvent.value = null
            else -> dialog.viewModel.shareEvent.value = null
        }
    }
}
