/*
 * Memoizes each KClass's Java class name in a thread-safe map keyed by class.
 */
package app.reflection

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val classNameCache = ConcurrentHashMap<KClass<*>, String>()

val KClass<*>.javaClassName: String
    get() = classNameCache.getOrPut(this) { java.name }
