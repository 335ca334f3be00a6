/*
 * View binding for the delivery-option hints layout, with the same inflate-then-bind flow. bind()
 * fetches its three children in field order and throws a NullPointerException naming the first id
 * it misses.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

/**
 * Binding for the delivery-option hints screen: back arrow, title and hints list.
 */
public final class ActivityDeliveryOptionsHintsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView rvDeliveryOptions;

  /**
   * Only bind() calls this, after all three views were found.
   */
  private ActivityDeliveryOptionsHintsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull TextView title, @NonNull RecyclerView rvDeliveryOptions) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.title = title;
    this.rvDeliveryOptions = rvDeliveryOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryOptionsHintsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached; the caller adds the root to its window.
    return bind(inflater.inflate(R.layout.activity_delivery_options_hints, null, false));
  }

  @NonNull
  public static ActivityDeliveryOptionsHintsBinding bind(@NonNull View root) {
    int id;
    missingId: {
      // The lookups search below the root; the root itself would not count even if it carried this
      // id.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.rvDeliveryOptions;
      RecyclerView rvDeliveryOptions = ViewBindings.findChildViewById(root, id);
      if (rvDeliveryOptions == null) {
        break missingId;
      }
      // Cast of the root to LinearLayout; a different root view type throws here.
      return new ActivityDeliveryOptionsHintsBinding((LinearLayout) root, ivBack, title,
          rvDeliveryOptions);
    }
    // Only reached on a break; id still holds the view that was not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
