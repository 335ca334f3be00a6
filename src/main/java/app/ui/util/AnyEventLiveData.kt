package app.ui.util

// A one-shot event whose value the observers take as Any?.
typealias AnyEventLiveData = SingleEventLiveData<Any?>
