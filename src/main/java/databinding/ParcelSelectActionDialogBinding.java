/*
 * Binds the action picker's list and its cancel button. inflate creates the layout with no parent
 * and passes its root to bind, which finds both children in order and throws, naming the missing
 * one, if either is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for the parcel action picker: the list of actions over a cancel button.
 */
public final class ParcelSelectActionDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btnCancel;

  private ParcelSelectActionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelSelectActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are generated from a parent and nothing is attached;
    // the caller places the root itself.
    return bind(inflater.inflate(R.layout.parcel_select_action_dialog, null, false));
  }

  @NonNull
  public static ParcelSelectActionDialogBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(root, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Reached only when both views were found. The root is cast to LinearLayout without a check.
      return new ParcelSelectActionDialogBinding((LinearLayout) root, recyclerView, btnCancel);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
