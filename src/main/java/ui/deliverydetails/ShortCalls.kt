package ui.deliverydetails

import androidx.lifecycle.MutableLiveData

// The shrunk name of LiveData's setValue that the address check's observer calls.
internal fun <T> MutableLiveData<T>.j(value: T?) {
    this.value = value
}
