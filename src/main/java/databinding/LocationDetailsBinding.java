/*
 * Binds the pick-up point details screen: the map, the back arrow and a nested
 * LocationDetailsSheetBinding for the bottom sheet. Both inflate overloads end in bind, which
 * finds the map, arrow and sheet under the CoordinatorLayout root. It then binds the sheet's own
 * children through LocationDetailsSheetBinding.bind, so a missing view in either layout stops
 * construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meesthome.R;
import com.google.android.gms.maps.MapView;


/**
 * Binding for the pick-up point details screen: the map, the back arrow and the details sheet.
 */
public final class LocationDetailsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LocationDetailsSheetBinding sheet;

  private LocationDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull MapView mapView, @NonNull ImageView ivBack, @NonNull LocationDetailsSheetBinding sheet) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.ivBack = ivBack;
    this.sheet = sheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: with a null parent the root's layout_ attributes get no
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationDetailsBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(root, id);
      if (mapView == null) {
        break missingId;
      }
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.sheet;
      // Looked up as a plain View because only its children matter here; the sheet binding below
      // resolves them and requires the sheet's root to be a LinearLayout.
      View sheetView = ViewBindings.findChildViewById(root, id);
      if (sheetView == null) {
        break missingId;
      }
      // A missing sheet child throws from inside this call, naming that child, before this binding
      // is created.
      LocationDetailsSheetBinding sheet = LocationDetailsSheetBinding.bind(sheetView);
      return new LocationDetailsBinding((CoordinatorLayout) root, mapView, ivBack, sheet);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
