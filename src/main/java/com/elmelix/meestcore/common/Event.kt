/*
 * Holds one value of covariant type T; getContent returns it unchanged on every call.
 */
package com.elmelix.meestcore.common

/**
 * A value handed to observers as a one-time event.
 */
class Event<out T>(private val content: T) {

    fun getContent(): T = content
}
