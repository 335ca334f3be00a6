/*
 * Pairs a coroutine Mutex with an optional, replaceable SessionSubscriber.
 */
package app.session

import app.subscribers.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(
    val mutex: Mutex,
    var subscriber: SessionSubscriber? = null
)
