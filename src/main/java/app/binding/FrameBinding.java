/*
 * Wraps a FrameLayout root for several layouts, tells them apart by kind and keeps no child views.
 * inflate builds kind 0 from the parcel details layout after checking that its fragment container
 * child exists. The other constructors let callers choose kind or fix it at 2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

public final class FrameBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final FrameLayout rootView;

  public FrameBinding(@NonNull FrameLayout rootView, int kind) {
    this.kind = kind;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every kind shares the same root view.
    switch (kind) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * Fixes kind at 2 for callers using this signature.
   */
  public FrameBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.kind = 2;
    this.rootView = rootView;
  }

  /**
   * Inflates the parcel details host: a FrameLayout holding the navigation host container.
   */
  @NonNull
  public static FrameBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_parcel_details, null, false);
    int id = R.id.container;
    // The container is only checked for presence, and the binding keeps just the root.
    FragmentContainerView container = ViewBindings.findChildViewById(root, id);
    if (container == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casts the inflated root, so the layout's top element must be a FrameLayout or a
    // ClassCastException follows.
    return new FrameBinding((FrameLayout) root, 0);
  }
}
