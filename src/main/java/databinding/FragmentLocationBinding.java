/*
 * Binds the map tab layout, rooted in a CoordinatorLayout, to ten child views and to a nested
 * LocationPudoSheetBinding built from the content child. The single-argument inflate delegates to
 * the three-argument one with null and false; that one inflates against the parent, attaches only
 * when asked and then calls bind. bind looks up every child in a fixed order and throws a
 * NullPointerException naming the first missing id. Otherwise it binds the content view and then
 * constructs the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elmelix.meestcore.presentation.customView.map.GoogleMapView;
import com.elmelix.meesthome.R;
import com.elmelix.meesthome.presentation.scene.fragment.location.MarkerPointView;

/**
 * Binding for the pick-up point map tab (layout fragment_location): the map with its centre
 * marker, the location buttons, the progress views and the points sheet (content). The centre
 * marker is also vCustomMarkerPoint, and llWorkingHours is the sheet (for its search input).
 */
public final class FragmentLocationBinding implements ViewBinding {
  /**
   * rootView is private here, unlike the other fields, so code outside reaches the
   * CoordinatorLayout only through getRoot().
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout cordLayout;

  @NonNull
  public final GoogleMapView mapView;

  @NonNull
  public final MarkerPointView customMarkerView;

  @NonNull
  public final MarkerPointView vCustomMarkerPoint;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final TextView vComingSoon;

  @NonNull
  public final ProgressBar pbHorizontal;

  @NonNull
  public final ImageView ivUserLocation;

  @NonNull
  public final ImageView ivNearMeIcon;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final LocationPudoSheetBinding content;

  @NonNull
  public final LocationPudoSheetBinding llWorkingHours;

  private FragmentLocationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout cordLayout, @NonNull GoogleMapView mapView,
      @NonNull MarkerPointView customMarkerView, @NonNull FrameLayout overlayContainer,
      @NonNull TextView vComingSoon, @NonNull ProgressBar pbHorizontal,
      @NonNull ImageView ivUserLocation, @NonNull ImageView ivNearMeIcon,
      @NonNull ProgressBar progressIndicator, @NonNull LocationPudoSheetBinding content) {
    this.rootView = rootView;
    this.cordLayout = cordLayout;
    this.mapView = mapView;
    this.customMarkerView = customMarkerView;
    this.vCustomMarkerPoint = customMarkerView;
    this.overlayContainer = overlayContainer;
    this.vComingSoon = vComingSoon;
    this.pbHorizontal = pbHorizontal;
    this.ivUserLocation = ivUserLocation;
    this.ivNearMeIcon = ivNearMeIcon;
    this.progressIndicator = progressIndicator;
    this.content = content;
    this.llWorkingHours = content;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and without
    // layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, as addView is called on it. The root is
      // attached before bind runs, so a bind failure still leaves it in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labelled block is left with break on the first null, skipping every remaining lookup
      // as well as the construction.
      id = R.id.cordLayout;
      ConstraintLayout cordLayout = ViewBindings.findChildViewById(rootView, id);
      if (cordLayout == null) {
        break missingId;
      }
      id = R.id.mapView;
      GoogleMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }
      id = R.id.customMarkerView;
      MarkerPointView customMarkerView = ViewBindings.findChildViewById(rootView, id);
      if (customMarkerView == null) {
        break missingId;
      }
      id = R.id.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }
      id = R.id.vComingSoon;
      TextView vComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (vComingSoon == null) {
        break missingId;
      }
      id = R.id.pbHorizontal;
      ProgressBar pbHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (pbHorizontal == null) {
        break missingId;
      }
      id = R.id.ivUserLocation;
      ImageView ivUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLocation == null) {
        break missingId;
      }
      id = R.id.ivNearMeIcon;
      ImageView ivNearMeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNearMeIcon == null) {
        break missingId;
      }
      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }
      id = R.id.content;
      // content is fetched as a plain View because the sheet's own children are bound by
      // LocationPudoSheetBinding.bind, not here; that call runs only after all ten outer lookups
      // succeeded.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      LocationPudoSheetBinding binding_content = LocationPudoSheetBinding.bind(content);
      // The root is cast to CoordinatorLayout only at the end, so a wrong root type fails with
      // ClassCastException after the lookups, not with the missing-view message.
      return new FragmentLocationBinding((CoordinatorLayout) rootView, cordLayout, mapView,
          customMarkerView, overlayContainer, vComingSoon, pbHorizontal, ivUserLocation,
          ivNearMeIcon, progressIndicator, binding_content);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly the
    // first view that was absent, in the order cordLayout through content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
