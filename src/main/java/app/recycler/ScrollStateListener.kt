/*
 * Hides the soft keyboard through ViewUtils as soon as the user starts dragging the list; idle and
 * settling states do nothing.
 */
package app.recycler

import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ViewUtils

class ScrollStateListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
            ViewUtils.hideKeyboard(recyclerView)
        }
    }

}
