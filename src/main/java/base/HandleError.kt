package base

import app.presentation.base.BaseViewModel

// Passes an error to the view model's own handling (dialogs, messages).
fun BaseViewModel.handleError(e: Exception) = this.handleError(e)
