/*
 * Supplies a lazily created value for a status-history view, with type choosing which value. Type
 * 0 fetches the view model from the view tree's store owner, or null in the layout editor.
 */
package app.parcel.details2

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elmelix.meesthome.presentation.customView.prireTo.statusHistory.PrireToStatusHistoryView
import com.elmelix.meesthome.presentation.customView.prireTo.statusHistory.PrireToStatusHistoryViewModel

class StatusHistoryViewModelProvider(
    private val view: PrireToStatusHistoryView,
    private val type: Int
) : () -> Any? {

    override fun invoke(): Any? = when (type) {
        0 -> {
            // The !! below throws unless the view is attached under a ViewModelStoreOwner.
            if (!view.isInEditMode) {
                ViewModelProvider(
                    view.findViewTreeViewModelStoreOwner()!!
                )[PrireToStatusHistoryViewModel::class.java]
            } else null
        }

        1 -> PrireToStatusHistoryView.provideLazyValue(view)
        else -> PrireToStatusHistoryView.provideOtherLazyValue(view)
    }
}
