/*
 * Lets callers watch touches on a Google MapView before each event reaches the map: a press calls
 * onActionDown, and a release or cancel calls onActionUp. A null event calls neither and is still
 * passed on to the map.
 */
package com.elmelix.meestcore.presentation.customView.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.MapView
import kotlin.jvm.functions.Function0

open class GoogleMapView constructor(context: Context, attrs: AttributeSet? = null) :
        MapView(context, attrs) {
    var onActionDown: Function0<Unit>? = null
    var onActionUp: Function0<Unit>? = null

    // 0 = ACTION_DOWN, 1 = ACTION_UP, 3 = ACTION_CANCEL
    final override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val i = ev?.actionMasked
        // Cancel fires onActionUp too, so a gesture that ends without a release still closes the
        // down/up pair.
        if (i == null || i != 1) {
            if (i == null || i != 3) {
                if (i != null) {
                    if (i == 0) {
                        onActionDown?.invoke()
                    }
                }

            } else {
                onActionUp?.invoke()
            }

        } else {
            onActionUp?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }
}
