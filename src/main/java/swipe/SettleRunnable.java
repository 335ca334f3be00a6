/*
 * Advances a swipe settle animation one frame at a time. While the behavior's drag helper keeps
 * settling, it reposts itself on the view's animation timeline. Once settling stops, it reports
 * the view to the behavior's boundary holder if dismissOnEnd is set.
 */
package swipe;

import viewsupport.ViewSupport;

import android.view.View;

import drag.DragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import dismiss.BoundaryHolder;

import java.util.WeakHashMap;

public final class SettleRunnable implements Runnable {
    public final SwipeDismissBehavior<?> behavior;
    public final View view;
    public final boolean dismissOnEnd;

    public SettleRunnable(SwipeDismissBehavior<?> swipeDismissBehavior, View view, boolean z) {
        this.behavior = swipeDismissBehavior;
        this.view = view;
        this.dismissOnEnd = z;
    }

    @Override
    public final void run() {
        DragHelper dragHelper = this.behavior.a;
        // A null helper counts as finished, so the run ends at once.
        if (dragHelper != null && dragHelper.continueSettling()) {
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            this.view.postOnAnimation(this);
        } else if (this.dismissOnEnd) {
            BoundaryHolder boundaryHolder = this.behavior.b;
            if (boundaryHolder != null) {
                boundaryHolder.onDismiss(this.view);
            }
        }
    }
}
