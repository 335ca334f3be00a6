/*
 * Gives typed access to the history screen's views. inflate creates the layout and passes its root
 * to bind, which finds the back button and the history view under that root and fails on the first
 * one missing. The root is itself the pull-to-refresh layout, so no child lookup is made for it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meesthome.R;
import com.elmelix.meesthome.presentation.customView.prireTo.statusHistory.PrireToStatusHistoryView;

/**
 * Binding for the full status history screen: back button and the history view under pull-to-refresh.
 */
public final class ParcelDetailsHistoryBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PrireToStatusHistoryView fullStatusHistoryView;

  private ParcelDetailsHistoryBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ImageView ivBack, @NonNull PrireToStatusHistoryView fullStatusHistoryView) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.ivBack = ivBack;
    this.fullStatusHistoryView = fullStatusHistoryView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelDetailsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below when attachToParent is
    // true, and in that case the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_parcel_details_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelDetailsHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.fullStatusHistoryView;
      PrireToStatusHistoryView fullStatusHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (fullStatusHistoryView == null) {
        break missingId;
      }

      // rootView and swipeRefresh are the same object, both cast from the root, so a root of
      // another type throws ClassCastException here.
      return new ParcelDetailsHistoryBinding((SwipeRefreshLayout) rootView, (SwipeRefreshLayout) rootView, ivBack, fullStatusHistoryView);
    }
    // id still holds the ID of the lookup that failed, ivBack or fullStatusHistoryView, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
