/*
 * Binds the update layout to its root LinearLayout and a single Button, btnUpdate. inflate creates
 * the tree without a parent, and bind either returns the binding or throws a NullPointerException
 * naming the btnUpdate id when that child is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for the forced-update screen: its update button.
 */
public final class AppUpdateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnUpdate;

  private AppUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnUpdate) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_app_update, null, false));
  }

  @NonNull
  public static AppUpdateBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(root, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after the button was already found.
      return new AppUpdateBinding((LinearLayout) root, btnUpdate);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
