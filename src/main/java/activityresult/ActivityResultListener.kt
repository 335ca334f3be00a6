/*
 * A single-method interface, so a lambda can serve as the listener. onActivityResult forwards each
 * result to onResult unchanged.
 */
package activityresult

import androidx.activity.result.ActivityResultCallback

/**
 * An activity result callback taking the result as it comes (a permission map or an
 * ActivityResult); the receiver casts it.
 */
fun interface ActivityResultListener : ActivityResultCallback<Any?> {
    fun onResult(p1: Any?)

    override fun onActivityResult(result: Any?) = onResult(result)
}
