/*
 * setLink publishes each link through events for the web screen to load.
 */
package app.webview

import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData

class MeestWebViewModel : BaseViewModel() {

    /**
     * The links to load, one event each.
     */
    val events = SingleEventLiveData<String>()

    fun setLink(link: String) {
        // setValue must run on the main thread.
        events.value = link
    }
}
