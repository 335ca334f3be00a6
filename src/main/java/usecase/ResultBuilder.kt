/*
 * Stores two callbacks, success and error, that every alias reads and writes, so whichever name
 * was set last decides.
 */
package usecase

/**
 * Callbacks a use case delivers its outcome to: onSuccess with the result, onError (also set as
 * onFailure) with the exception.
 */
class ResultBuilder<T> {
    var onSuccess: ((T) -> Unit)? = null
    var onError: ((Exception) -> Unit)? = null
    /**
     * A pure alias that holds no storage of its own.
     */
    var onFailure: ((Exception) -> Unit)?
        get() = onError
        set(value) { onError = value }

    /** The success callback under the name the route step's handlers set it by. */
    var onSuccessBlock: ((T) -> Unit)?
        get() = onSuccess
        set(value) { onSuccess = value }

    // the same callbacks under the names the settings handlers set
    var success: ((T) -> Unit)?
        get() = onSuccess
        set(value) { onSuccess = value }
    var failure: ((Exception) -> Unit)?
        get() = onError
        set(value) { onError = value }

    /**
     * Shares its name with the property; a call with a lambda resolves here and replaces any
     * earlier success callback.
     */
    fun onSuccess(block: (T) -> Unit) { onSuccess = block }

    // The success callback under the name the address check's observer sets (ValidationResultObserver).
    @Suppress("UNCHECKED_CAST")
    var block: Any?
        get() = onSuccess
        set(value) { onSuccess = value as ((T) -> Unit)? }

    /**
     * onError and onFailure write the same field, so the later call wins.
     */
    fun onError(block: (Exception) -> Unit) { onError = block }

    fun onFailure(block: (Exception) -> Unit) { onError = block }
}
