/*
 * Adapts a lambda to a dialog click listener; action's result is dropped, and kind and which are
 * ignored.
 */
package dialog

import android.content.DialogInterface

/**
 * A dialog button's click that runs [action] (kind: the button's slot in the dialog, 3 for the
 * positive one).
 */
class OptionalCallbackAction(private val action: () -> Any?, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        action()
    }
}
