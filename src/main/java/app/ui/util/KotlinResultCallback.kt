/*
 * Funnels activity results, task successes and task failures into one callback that takes Any?.
 * The receiver must therefore check what it gets: an ActivityResult, an Exception or a task
 * result. The kind value only chooses a branch in onSuccess, and each branch ends by passing the
 * result through unchanged.
 */
package app.ui.util

import androidx.activity.result.ActivityResult
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import result.ActivityResultListener

class KotlinResultCallback(
    private val kind: Int,
    private val callback: (Any?) -> Unit,
) : ActivityResultListener, OnSuccessListener<Any>, OnFailureListener {

    override fun onActivityResult(result: Any) {
        // The cast throws if anything other than an ActivityResult arrives.
        callback(result as ActivityResult)
    }

    override fun onFailure(exception: Exception) {
        callback(exception)
    }

    override fun onSuccess(result: Any?) {

        when (kind) {
            1 -> {callback(result)}
            3 -> {HiddenActivity.c
                callback(result)}
            4 -> {HiddenActivity.c
                callback(result)}
            5 -> {HiddenActivity.c
                callback(result)}
            6 -> {HiddenActivity.c
                callback(result)}
            7 -> {callback(result)}
            else -> {
                callback(result)
            }
        }
    }
}
