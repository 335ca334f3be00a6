/*
 * Adapts a two-argument selection callback to a one-argument one by dropping the SelectionType and
 * forwarding only the selected item.
 */
package app.createparcel.handlers

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType

class SelectionCallbackAdapter(
    private val kind: Int,
    private val callback: (SelectableDataUi) -> Unit
) : (SelectionType, SelectableDataUi) -> Unit {
    /**
     * The selectionType argument is ignored.
     */
    override fun invoke(selectionType: SelectionType, item: SelectableDataUi) {
        when (kind) {
            0 -> callback(item)
            else -> callback(item)
        }
    }
}
