package common

// A LiveData whose value is delivered once (the screens' one-shot events).
typealias SingleLiveEvent<T> = app.ui.util.SingleEventLiveData<T>
