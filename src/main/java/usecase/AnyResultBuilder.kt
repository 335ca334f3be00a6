package usecase

// The result callbacks as the screens' handlers receive them, before they know the result type.
typealias AnyResultBuilder = ResultBuilder<Any?>
