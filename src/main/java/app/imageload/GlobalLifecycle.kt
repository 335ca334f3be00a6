/*
 * Lifecycle that is always in the resumed state. Any observer added is driven through create,
 * start and resume at once against one fixed owner, and removing an observer does nothing.
 */
package app.imageload

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal object GlobalLifecycle : Lifecycle() {

    private val OWNER: LifecycleOwner = GlobalLifecycleOwner()

    // Observers are moved straight to the resumed state and are never removed.
    override fun addObserver(observer: LifecycleObserver) {
        // Only a DefaultLifecycleObserver has the onCreate, onStart and onResume calls made below,
        // so any other kind of observer fails with IllegalArgumentException.
        require(observer is DefaultLifecycleObserver) {
            "$observer must implement androidx.lifecycle.DefaultLifecycleObserver."
        }
        observer.onCreate(OWNER)
        observer.onStart(OWNER)
        observer.onResume(OWNER)
    }

    override fun removeObserver(observer: LifecycleObserver) {}

    override val currentState: State
        get() = State.RESUMED

    override fun toString(): String {
        return "coil.request.GlobalLifecycle"
    }
}
