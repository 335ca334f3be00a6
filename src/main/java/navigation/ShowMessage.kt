/*
 * Lets any view model post a result dialog message through BaseViewModel's postResult.
 */
package navigation

import app.presentation.base.BaseViewModel

/** Posts a result message: [status] true as a success snackbar, false as an error (resource [message]). */
fun BaseViewModel.showMessage(status: Boolean, message: Int) {
    postResult(status = status, dialogMessage = message)
}
