/*
 * Both events carry no data; their firing alone tells the dialog which row was tapped.
 */
package contact

import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData

/**
 * View model of the contact options dialog: the edit and share choices, one event each.
 */
class AppRouter : BaseViewModel() {

    val editEvent = SingleEventLiveData<Unit?>()
    val shareEvent = SingleEventLiveData<Unit?>()
}
