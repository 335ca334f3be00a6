/*
 * Two Boolean LiveData flags, both starting false. Only the history flag has a toggle; the view
 * sets the date flag directly.
 */
package com.elmelix.meesthome.presentation.customView.prireTo.statusHistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Keeps whether the status history block and the delivery date row are expanded, so the state
 * outlives the view.
 */
class PrireToStatusHistoryViewModel : ViewModel() {
    val isHistoryExpanded = MutableLiveData(false)
    val isDeliveryDateExpanded = MutableLiveData(false)

    fun toggleHistory() {
        // A null value counts as collapsed, so both null and false become true.
        isHistoryExpanded.value = isHistoryExpanded.value != true
    }
}
