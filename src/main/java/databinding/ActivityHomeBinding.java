/*
 * View binding for the home activity's layout. bind() needs navigationView, btnCreateParcel and
 * close under a FrameLayout root, in that order, and fails with a NullPointerException naming the
 * first one it cannot find. inflate() feeds a freshly inflated, unattached tree into it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for the home screen: the bottom navigation under the tab host, the create-parcel button over
 * its centre gap and the close button.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView navigationView;

  @NonNull
  public final Button btnCreateParcel;

  @NonNull
  public final ImageView close;

  /**
   * Private; bind() is the only path that builds it, so every field is non-null.
   */
  private ActivityHomeBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView navigationView, @NonNull Button btnCreateParcel,
      @NonNull ImageView close) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.btnCreateParcel = btnCreateParcel;
    this.close = close;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // attachToRoot is false and there is no parent, so the caller must set the returned root as
    // its content.
    return bind(inflater.inflate(R.layout.activity_home, null, false));
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View root) {
    // Holds the ID being looked up, so the error names the first view that is missing.
    int id;
    missingId: {
      id = R.id.navigationView;
      BottomNavigationView navigationView = ViewBindings.findChildViewById(root, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.btnCreateParcel;
      Button btnCreateParcel = ViewBindings.findChildViewById(root, id);
      if (btnCreateParcel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(root, id);
      if (close == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ActivityHomeBinding((FrameLayout) root, navigationView, btnCreateParcel, close);
    }
    // Example: a layout with no close view ends here with id still on R.id.close, so the message
    // names close.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
