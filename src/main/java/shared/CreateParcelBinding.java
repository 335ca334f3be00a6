/*
 * Holds typed references to the root of item_empty_parcels and its two text links. inflate always
 * inflates without attaching and then calls bind, which looks up each link by ID and throws
 * NullPointerException naming the first one missing. Unlike QrBarCodeBinding, the constructor and
 * rootView are public, and there is no single-argument inflate.
 */
package shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for the empty parcel list: the links to the archive and to creating a parcel.
 */
public final class CreateParcelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvArchive;

  @NonNull
  public final TextView tvCreateParcel;

  public CreateParcelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvArchive,
      @NonNull TextView tvCreateParcel) {
    this.rootView = rootView;
    this.tvArchive = tvArchive;
    this.tvCreateParcel = tvCreateParcel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateParcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still gives the root layout params made for that parent, even when the view
    // is not attached.
    View root = inflater.inflate(R.layout.item_empty_parcels, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateParcelBinding bind(@NonNull View root) {
    // id keeps the ID being looked up, so the exception below names the view that was not found.
    int id;
    missingId: {
      id = R.id.tvArchive;
      TextView tvArchive = ViewBindings.findChildViewById(root, id);
      if (tvArchive == null) {
        break missingId;
      }

      id = R.id.tvCreateParcel;
      TextView tvCreateParcel = ViewBindings.findChildViewById(root, id);
      if (tvCreateParcel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new CreateParcelBinding((ConstraintLayout) root, tvArchive, tvCreateParcel);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
