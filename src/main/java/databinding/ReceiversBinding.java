/*
 * Holds the receivers screen's back button, empty-state block and list in typed fields. There is
 * no inflate or bind, so the caller must find these views and pass them to the public constructor,
 * which stores them as given.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the saved receivers screen (ReceiversActivity looks its views up itself).
 */
public final class ReceiversBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final RecyclerView rvReceivers;

  public ReceiversBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llEmptyState, @NonNull RecyclerView rvReceivers) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llEmptyState = llEmptyState;
    this.rvReceivers = rvReceivers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
