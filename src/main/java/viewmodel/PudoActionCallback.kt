package viewmodel

// The pick-up point chooser's use-case result callbacks under the package ChoosePudoActionCallback imports.
typealias PudoActionCallback<T> = callbacks.PudoActionCallback<T>
