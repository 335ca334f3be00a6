/*
 * Binds the delivery options screen. inflate creates the layout, and bind finds its four views by
 * id in order and throws with the name of the first one missing. The two frames are not exposed
 * directly but wrapped in FrameBinding instances.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

/**
 * Binding for the delivery options step: the middle-mile list, the delivery options list, the empty
 * state and the loading overlay.
 */
public final class DeliveryOptionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMiddleMiles;

  @NonNull
  public final RecyclerView rvDeliveryOptions;

  /**
   * Holds the generalEmpty frame inside a FrameBinding rather than the frame itself; overlay is
   * wrapped the same way.
   */
  @NonNull
  public final FrameBinding generalEmpty;

  @NonNull
  public final FrameBinding overlay;

  private DeliveryOptionsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvMiddleMiles,
      @NonNull RecyclerView rvDeliveryOptions, @NonNull FrameBinding generalEmpty,
      @NonNull FrameBinding overlay) {
    this.rootView = rootView;
    this.rvMiddleMiles = rvMiddleMiles;
    this.rvDeliveryOptions = rvDeliveryOptions;
    this.generalEmpty = generalEmpty;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the parent shapes the layout params;
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_delivery_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryOptionsBinding bind(@NonNull View root) {
    int id;
    // A failed lookup breaks to the throw after this block, with id naming the view that was
    // missing.
    missingId: {
      id = R.id.rvMiddleMiles;
      RecyclerView rvMiddleMiles = ViewBindings.findChildViewById(root, id);
      if (rvMiddleMiles == null) {
        break missingId;
      }
      id = R.id.rvDeliveryOptions;
      RecyclerView rvDeliveryOptions = ViewBindings.findChildViewById(root, id);
      if (rvDeliveryOptions == null) {
        break missingId;
      }
      id = R.id.generalEmpty;
      FrameLayout generalEmpty = ViewBindings.findChildViewById(root, id);
      if (generalEmpty == null) {
        break missingId;
      }
      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(root, id);
      if (overlay == null) {
        break missingId;
      }
      // Both FrameBinding wrappers get the same argument 3. The root must be a FrameLayout, or the
      // cast throws.
      return new DeliveryOptionsBinding((FrameLayout) root, rvMiddleMiles, rvDeliveryOptions,
          new FrameBinding(generalEmpty, 3), new FrameBinding(overlay, 3));
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
