/*
 * Exposes the inbox's pull-to-refresh root and its two child views through ViewBinding, with
 * getRoot typed as the refresh layout itself. It has no inflate or bind of its own and does no id
 * checks, so its public constructor stores whatever views it is given.
 */
package Z8;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the notifications inbox: a pull-to-refresh root holding the empty-list block and the
 * list. NotificationsFragment finds the views itself and passes them in.
 */
public final class NotificationsBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayoutCompat llEmptyNotifications;

  @NonNull
  public final RecyclerView rvContent;

  public NotificationsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayoutCompat llEmptyNotifications, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.llEmptyNotifications = llEmptyNotifications;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
