/*
 * Static helpers marked @JvmStatic so Java callers can call them on the class without INSTANCE. Y
 * reads a dimension resource as whole pixels; j0 runs a one-shot vibration.
 */
package app.filter

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * The filter views' helper calls under the short names their first-commit lines use (they import
 * this object as e_2): Y a dimension in pixels, j0 a short vibration.
 */
object FilterViewCalls {
    @JvmStatic
    fun Y(context: Context, dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)

    /** Vibrates for [millis] ms (the filter buttons' tap feedback). */
    @JvmStatic
    fun j0(context: Context, millis: Long) {
        // A missing vibrator service gives null through the nullable cast, and the call does
        // nothing.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        // VibrationEffect exists from API 26; older devices use the deprecated duration-only call.
        // Both need the VIBRATE permission.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(millis)
        }
    }
}
