/*
 * Forwards only activity-resume events to a replaceable callback, and every other lifecycle
 * callback does nothing.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityResumeListener :
    Application.ActivityLifecycleCallbacks {

    /**
     * This is read on each resume, so a new value applies from the next resumed activity, and null
     * turns resumes into no-ops.
     */
    @JvmField
    var resumeCallback: ((Activity) -> Unit)? = null

    override fun onActivityResumed(activity: Activity) {
        resumeCallback?.invoke(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
}
