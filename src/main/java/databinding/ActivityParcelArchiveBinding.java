/*
 * View binding for the parcel archive layout. bind() finds the back button, the list and the empty
 * container under a ConstraintLayout root, in that order, and throws a NullPointerException naming
 * the first id it misses. inflate() inflates without a parent and passes the tree to bind().
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for the parcel archive: the back button, the archived parcels and the empty state shown
 * instead of them.
 */
public final class ActivityParcelArchiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvParcelList;

  /** The same list, under the name the archive screen uses. */
  @NonNull
  public final RecyclerView rvParcels;

  @NonNull
  public final ConstraintLayout clEmptyContainer;

  /**
   * Takes one list and stores it in both list fields.
   */
  private ActivityParcelArchiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvParcelList,
      @NonNull ConstraintLayout clEmptyContainer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvParcelList = rvParcelList;
    // Same object as rvParcelList, so an adapter or scroll change made through either field shows
    // on both.
    this.rvParcels = rvParcelList;
    this.clEmptyContainer = clEmptyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParcelArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_parcel_archive, null, false));
  }

  @NonNull
  public static ActivityParcelArchiveBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      // The list is looked up once, by rvParcelList's id; rvParcels has no id of its own.
      id = R.id.rvParcelList;
      RecyclerView rvParcelList = ViewBindings.findChildViewById(root, id);
      if (rvParcelList == null) {
        break missingId;
      }

      id = R.id.clEmptyContainer;
      ConstraintLayout clEmptyContainer = ViewBindings.findChildViewById(root, id);
      if (clEmptyContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw.
      return new ActivityParcelArchiveBinding((ConstraintLayout) root, ivBack, rvParcelList,
          clEmptyContainer);
    }
    // Only a break gets here, with id on the lookup that failed.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
