/*
 * When the flow holds a value other than expect, compareAndSet fails and its result is dropped, so
 * nothing changes and the caller is not told.
 */
package misanor.callbacks

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state flow's update under the name the callbacks call it by: with no expected value (null)
 * it sets [update], as `value = update` does; otherwise it sets it only while the flow holds
 * [expect] (compareAndSet).
 */
internal fun <T> MutableStateFlow<T>.m(expect: T?, update: T) {
    if (expect == null) value = update else compareAndSet(expect, update)
}
