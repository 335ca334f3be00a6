/*
 * Binds the delivery progress bar's seven child views, four steps and three connectors, beneath a
 * LinearLayout root. inflate builds the layout detached and attaches it only on request. bind then
 * finds every child by ID and either returns a binding with all seven set or throws, naming the
 * first missing ID. The binding keeps no state beyond these references.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for the four-step delivery progress bar: the steps and the connectors between them.
 */
public final class ParcelDeliveryStatusProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Steps and connectors are typed as plain View, so any view type in the layout binds, and only
   * View methods are available without a cast.
   */
  @NonNull
  public final View step1;

  @NonNull
  public final View step2;

  @NonNull
  public final View step3;

  @NonNull
  public final View step4;

  @NonNull
  public final View connector1;

  @NonNull
  public final View connector2;

  @NonNull
  public final View connector3;

  private ParcelDeliveryStatusProgressBarBinding(@NonNull LinearLayout rootView, @NonNull View step1, @NonNull View step2, @NonNull View step3, @NonNull View step4, @NonNull View connector1, @NonNull View connector2, @NonNull View connector3) {
    this.rootView = rootView;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.step4 = step4;
    this.connector1 = connector1;
    this.connector2 = connector2;
    this.connector3 = connector3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelDeliveryStatusProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no parent layout params; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParcelDeliveryStatusProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Here the parent only supplies layout params; attaching happens below so bind gets the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.view_parcel_delivery_status_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run steps 1 to 4 and then connectors 1 to 3, so with both step3 and connector2 absent
   * the error names step3.
   */
  @NonNull
  public static ParcelDeliveryStatusProgressBarBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error names the first view that is missing.
    int id;
    missingId: {
      id = R.id.step1;
      View step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      View step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      View step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.step4;
      View step4 = ViewBindings.findChildViewById(rootView, id);
      if (step4 == null) {
        break missingId;
      }

      id = R.id.connector1;
      View connector1 = ViewBindings.findChildViewById(rootView, id);
      if (connector1 == null) {
        break missingId;
      }

      id = R.id.connector2;
      View connector2 = ViewBindings.findChildViewById(rootView, id);
      if (connector2 == null) {
        break missingId;
      }

      id = R.id.connector3;
      View connector3 = ViewBindings.findChildViewById(rootView, id);
      if (connector3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new ParcelDeliveryStatusProgressBarBinding((LinearLayout) rootView, step1, step2, step3, step4, connector1, connector2, connector3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
