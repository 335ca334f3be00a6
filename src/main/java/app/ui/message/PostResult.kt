package app.ui.message

import app.presentation.base.BaseViewModel

/** Posts a result whose message is the resource [messageRes] (a success snackbar titled by it, else the toast). */
fun BaseViewModel.postResult(status: Boolean, messageRes: Int) =
    postResult(status, dialogTitle = messageRes, dialogMessage = messageRes)
