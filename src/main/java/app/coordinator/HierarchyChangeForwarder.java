/*
 * Relays child add and remove events from a CoordinatorLayout to the listener in its
 * mOnHierarchyChangeListener field, which may be null. Before a removal is relayed, the layout's
 * onChildViewsChanged(2) runs. Additions are relayed with no call into the layout.
 */
package app.coordinator;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A {@link ViewGroup.OnHierarchyChangeListener} that forwards the callbacks to the layout's own
 * {@link ViewGroup.OnHierarchyChangeListener}, after notifying the layout of removed children.
 */
public final class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {

  public final CoordinatorLayout coordinatorLayout;

  public HierarchyChangeForwarder(CoordinatorLayout coordinatorLayout) {this.coordinatorLayout = coordinatorLayout;}

  @Override
  public void onChildViewAdded(View parent, View child) {
    if (coordinatorLayout.mOnHierarchyChangeListener != null) {
      coordinatorLayout.mOnHierarchyChangeListener.onChildViewAdded(parent, child);
    }
  }

  @Override
  public void onChildViewRemoved(View parent, View child) {
    // Runs even when no outer listener is set, so the layout is told of every removal.
    coordinatorLayout.onChildViewsChanged(2);
    if (coordinatorLayout.mOnHierarchyChangeListener != null) {
      coordinatorLayout.mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
    }
  }
}
