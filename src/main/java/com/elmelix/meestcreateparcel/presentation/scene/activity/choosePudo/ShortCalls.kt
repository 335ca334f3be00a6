/*
 * j writes a value into a MutableLiveData through setValue, so it must run on the main thread,
 * with the unchecked cast from Any? that the suppression covers; h passes on only values that
 * differ from the one before.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

// The pick-up point chooser's short names: the shrunk LiveData.setValue, and the flow step the
// search query passes through (ObserveSearchQueryLambda imports it as e_2).

@Suppress("UNCHECKED_CAST")
internal fun <T> MutableLiveData<T>.j(value: Any?) {
    this.value = value as T?
}

internal object SearchQueryFlows {
    /** The query only when it changed. */
    fun <T> h(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
