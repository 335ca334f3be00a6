/*
 * The mode, fixed by whichever constructor ran, decides what onPreDraw does. Mode 0 holds the
 * layout directly and calls its onChildViewsChanged(0) before every draw. Mode 1 holds a size
 * resolver only through a weak reference. In that mode each pre-draw measures the view through the
 * resolver's resolveDimension, and once both sizes are usable it hands them to every queued
 * callback, removes the resolver's preDrawListener and empties the queue. onPreDraw returns true
 * on every path, so no draw is cancelled.
 */
package app.coordinator;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import sizing.ViewSizeResolver;

/**
 * Pre-draw listener that either dispatches the pre-draw event of a {@link CoordinatorLayout} or,
 * for a size resolver, reports the view's size to the waiting callbacks once it is known.
 */
public final class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final Object target;

  public LayoutPreDrawListener(CoordinatorLayout coordinatorLayout) {
    this.mode = 0;
    this.target = coordinatorLayout;
  }

  public LayoutPreDrawListener(ViewSizeResolver sizeDeterminer) {
    this.mode = 1;
    // Through the weak reference the resolver can be collected while still registered. After that,
    // each pre-draw only logs and returns.
    this.target = new WeakReference<ViewSizeResolver>(sizeDeterminer);
  }

  public final int mode;

  @Override
  public boolean onPreDraw() {
    switch (mode) {
      case 0:
        ((CoordinatorLayout) target).onChildViewsChanged(0);
        return true;
      default: {
        if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
          Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
        }

        ViewSizeResolver current = ((WeakReference<ViewSizeResolver>) target).get();
        if (current != null) {
          ArrayList callbacks = current.callbacks;
          if (!callbacks.isEmpty()) {
            View view = current.view;
            int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A view without layout params counts as requesting a size of 0, and the height below
            // is treated the same way.
            int paramWidth = layoutParams != null ? layoutParams.width : 0;
            int width = current.resolveDimension(view.getWidth(), paramWidth, horizontalPadding);
            int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
            ViewGroup.LayoutParams heightParams = view.getLayoutParams();
            int paramHeight = heightParams != null ? heightParams.height : 0;
            int height = current.resolveDimension(view.getHeight(), paramHeight, verticalPadding);
            // Notify only once both dimensions are usable, then stop listening.
            if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
              // A size passes the check above when it is positive or exactly Integer.MIN_VALUE.
              // For example, a width of 0 keeps waiting for a later pre-draw. The loop walks a
              // copy, so a callback that changes the list cannot disturb the iteration.
              for (Object callback : new ArrayList<>(callbacks)) {
                ((com.bumptech.glide.request.a_2) callback).m(width, height);
              }
              // The listener is removed only while the observer is alive. The resolver's listener
              // field and its callback list are reset either way.
              ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
              if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(current.preDrawListener);
              }
              current.preDrawListener = null;
              callbacks.clear();
            }
          }
        }
        return true;
      }
    }
  }
}
