/*
 * setValue needs the main thread; observers receive the resource id.
 */
package base

import app.presentation.base.BaseViewModel

// Shows the string resource as a toast message (BaseViewModel.toastMessageRes).
fun BaseViewModel.showMessage(messageRes: Int) {
    toastMessageRes.setValue(messageRes)
}
