/*
 * Holds a selection dialog's inputs as state flows and turns them into LiveData streams: whether
 * the type allows search, the items paired with the query, the selected item paired with its type,
 * and the items filtered by the text given to query. Each stream stays silent until every flow it
 * reads holds a non-null value, so the type, items and query must be set before content appears.
 */
package com.elmelix.meestcore.presentation.base.dialog.selectionDialog

import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import androidx.lifecycle.asLiveData
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.presentation.base.dialog.selectionDialog.model.SelectionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class SelectionViewModel : BaseViewModel() {
    val selectionType = MutableStateFlow<SelectionType?>(null)
    val items = MutableStateFlow<List<SelectableDataUi>?>(null)
    val searchQuery = MutableStateFlow<String?>(null)
    val selectedItem = MutableStateFlow<SelectableDataUi?>(null)
    val title = MutableStateFlow<String?>(null)
    val pendingState = MutableStateFlow<Any?>(null)

    val eventBus = SingleEventLiveData<Any?>()

    fun selectItem(item: SelectableDataUi) {
        selectedItem.value = item
    }

    /**
     * The typed search text filters the items (see searchedLd).
     */
    fun query(text: String) {
        // Only title changes here, and searchedLd reads it as the filter text; searchQuery keeps
        // its value.
        title.value = text
    }

    val selectionTypeLd = selectionType.filterNotNull().map {
        // Every type maps to true except SELECTION_WITHOUT_SEARCH.
        it != SelectionType.SELECTION_WITHOUT_SEARCH
    }.asLiveData()

    val contentDataLd = combine(items.filterNotNull(), searchQuery.filterNotNull()) { items, query ->
        items to query
    }.asLiveData()

    /**
     * Nothing is emitted until selectItem has run at least once after a type is set.
     */
    val selectedDataLd = combine(selectionType.filterNotNull(), selectedItem.filterNotNull()) { selectionType, item ->
        selectionType to item
    }.asLiveData()

    // Items are filtered by the second flow's text, ignoring case; an empty text keeps all items
    val searchedLd = combine(items.filterNotNull(), title.filterNotNull().distinctUntilChanged(), searchQuery.filterNotNull()) { items, title, query ->
        items.run {
            if (title.isNotEmpty()) {
                filter {
                    // For example, title "ger" keeps an item whose content is "Germany".
                    it.content.contains(title, true)
                }
            } else {
                this
            }
        } to query
    }.asLiveData()
}
