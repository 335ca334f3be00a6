/*
 * Drag callback for a SwipeDismissBehavior: it moves a view sideways and fades it with distance.
 * On release it settles the view off one side as a dismissal, or back to where it started.
 * onViewCaptured records startLeft and the pointer id that the later position, release and clamp
 * calls rely on, so capture must come first. The behavior's e setting chooses which sides the view
 * may be swiped toward.
 */
package swipe;

import details.ParcelDetailsViewModel;

import viewsupport.ViewSupport;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.messaging.s_2;

import launcher.CoroutineLauncher;

import dismiss.BoundaryHolder;

import java.util.WeakHashMap;

public final class SwipeDismissCallback extends CoroutineLauncher {
    public int startLeft;
    public final SwipeDismissBehavior<?> behavior;
    /**
     * -1 means no pointer owns a drag; it is set at capture and cleared on release.
     */
    public int activePointerId;

    public SwipeDismissCallback(SwipeDismissBehavior<?> behavior) {
        this.behavior = behavior;
        this.activePointerId = -1;
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        int i2 = this.activePointerId;
        // A new capture is refused while a different pointer holds the view, and the behavior's w
        // check must also pass.
        return (i2 == -1 || i2 == i) && this.behavior.w(view);
    }

    @Override
    public final void onViewCaptured(View view, int i) {
        this.activePointerId = i;
        this.startLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior<?> swipeDismissBehavior = this.behavior;
            // d is true only for the duration of the parent's disallow-intercept call.
            swipeDismissBehavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.d = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        BoundaryHolder boundaryHolder = this.behavior.b;
        if (boundaryHolder != null) {
            // The holder's owner must be a ParcelDetailsViewModel, or the cast throws. State 0
            // passes its callback to D, states 1 and 2 pass it to x, and any other state does
            // nothing.
            ParcelDetailsViewModel viewModel = (ParcelDetailsViewModel) boundaryHolder.owner;
            switch (i) {
                case 0:
                    s_2.l().D(viewModel.callback);
                    return;
                case 1:
                case 2:
                    s_2.l().x(viewModel.callback);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2) {
        // The view stays fully opaque up to the behavior's i share of the width and is fully clear
        // from its q share, with a linear fade between. For width 400, i 0.1 and q 0.6 the bounds
        // are 40 and 240, so a 140-pixel drag gives alpha 0.5.
        float width = ((float) view.getWidth()) * this.behavior.i;
        float width2 = ((float) view.getWidth()) * this.behavior.q;
        float abs = (float) Math.abs(i - this.startLeft);
        if (abs <= width) {
            view.setAlpha(1.0f);
        } else if (abs >= width2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - width) / (width2 - width))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        int i;
        boolean z = true;
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior<?> swipeDismissBehavior = this.behavior;
        dismiss: {
            if (f != 0.0f) {
                WeakHashMap weakHashMap = ViewSupport.viewMap;
                int i2 = 0;
                if (view.getLayoutDirection() == 1) {
                    i2 = 1;
                }
                // For a fling, e of 2 dismisses in either direction. e of 0 needs positive
                // velocity in left-to-right layout and negative in right-to-left, and e of 1 the
                // reverse. Any other e snaps back.
                int i3 = swipeDismissBehavior.e;
                // A fling dismisses only when its direction is allowed by the swipe direction setting
                if (i3 != 2 && (i3 == 0 ? i2 != 0 ? !(f < 0.0f) : !(f > 0.0f)
                        : i3 != 1 || (i2 != 0 ? !(f > 0.0f) : !(f < 0.0f)))) {
                    i = this.startLeft;
                    z = false;
                    break dismiss;
                }
            } else if (Math.abs(view.getLeft() - this.startLeft) < Math.round(((float) view.getWidth()) * swipeDismissBehavior.f)) {
                i = this.startLeft;
                z = false;
                break dismiss;
            }
            // Negative velocity targets one width to the left. Otherwise the side the view now
            // sits on decides, and a tie goes right.
            if (f < 0.0f) {
                i = this.startLeft - width;
            } else if (view.getLeft() >= this.startLeft) {
                i = this.startLeft + width;
            } else {
                i = this.startLeft - width;
            }
        }
        // A true result means motion remains, and SettleRunnable finishes it frame by frame. False
        // means the view is already at the target, so a dismissal is reported immediately.
        if (swipeDismissBehavior.a.settleCapturedViewAt(i, view.getTop())) {
            WeakHashMap weakHashMap2 = ViewSupport.viewMap;
            view.postOnAnimation(new SettleRunnable(swipeDismissBehavior, view, z));
        } else if (z) {
            BoundaryHolder boundaryHolder = swipeDismissBehavior.b;
            if (boundaryHolder != null) {
                boundaryHolder.onDismiss(view);
            }
        }
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i) {
        int i2;
        int i3;
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        int i4 = 0;
        if (view.getLayoutDirection() == 1) {
            i4 = 1;
        }
        // The bounds span one width on the allowed side of startLeft. e of 0 allows rightward
        // moves in left-to-right layout and leftward in right-to-left, e of 1 the mirror, and any
        // other value both sides. For startLeft 0, width 300 and e of 0 in left-to-right layout, a
        // proposed -50 becomes 0.
        int i5 = this.behavior.e;
        if (i5 == 0) {
            if (i4 != 0) {
                i2 = this.startLeft - view.getWidth();
                i3 = this.startLeft;
            } else {
                i2 = this.startLeft;
                i3 = view.getWidth() + this.startLeft;
            }
        } else if (i5 != 1) {
            i2 = this.startLeft - view.getWidth();
            i3 = view.getWidth() + this.startLeft;
        } else if (i4 != 0) {
            i2 = this.startLeft;
            i3 = view.getWidth() + this.startLeft;
        } else {
            i2 = this.startLeft - view.getWidth();
            i3 = this.startLeft;
        }
        return Math.min(Math.max(i2, i), i3);
    }

    @Override
    public final int clampViewPositionVertical(View view, int i) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }
}
