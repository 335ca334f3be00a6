package actions

// The pick-up point chooser's use-case result callbacks under the package its fragment callbacks import.
typealias PudoActionCallback<T> = callbacks.PudoActionCallback<T>
