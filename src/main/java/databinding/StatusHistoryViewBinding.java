/*
 * Holds the status history layout's root and its five required views, each found once by bind.
 * inflate uses parent only for layout params, adds the root to parent when asked, and then binds
 * that root. bind checks the views in a fixed order and throws with the resource name of the first
 * one it cannot find. Otherwise it builds the binding, casting the root to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meesthome.R;

/**
 * Binding for the status history view: delivery date row, fold arrow, status rows and the full-history link.
 */
public final class StatusHistoryViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDeliveryDate;

  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final ImageView ivStatusDelivery;

  /**
   * Holds only the container reference. Whatever code fills it decides its children.
   */
  @NonNull
  public final LinearLayout llHistoryStatusContainer;

  @NonNull
  public final TextView tvFullHistory;

  private StatusHistoryViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDeliveryDate, @NonNull TextView tvDeliveryDate, @NonNull ImageView ivStatusDelivery, @NonNull LinearLayout llHistoryStatusContainer, @NonNull TextView tvFullHistory) {
    this.rootView = rootView;
    this.llDeliveryDate = llDeliveryDate;
    this.tvDeliveryDate = tvDeliveryDate;
    this.ivStatusDelivery = ivStatusDelivery;
    this.llHistoryStatusContainer = llHistoryStatusContainer;
    this.tvFullHistory = tvFullHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusHistoryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned view is the layout's own root, which bind needs. Attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.view_status_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusHistoryViewBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id for the error message after the block. For example, if
    // tvDeliveryDate is absent, llDeliveryDate has already been found and the message names
    // tvDeliveryDate.
    int id;
    missingId: {
      id = R.id.llDeliveryDate;
      LinearLayout llDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDate;
      TextView tvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.ivStatusDelivery;
      ImageView ivStatusDelivery = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusDelivery == null) {
        break missingId;
      }

      id = R.id.llHistoryStatusContainer;
      LinearLayout llHistoryStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryStatusContainer == null) {
        break missingId;
      }

      id = R.id.tvFullHistory;
      TextView tvFullHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvFullHistory == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, matching the type getRoot returns.
      return new StatusHistoryViewBinding((LinearLayout) rootView, llDeliveryDate, tvDeliveryDate, ivStatusDelivery, llHistoryStatusContainer, tvFullHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
