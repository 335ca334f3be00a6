/*
 * Builds the pudo chooser screen's binding from the inflated fragment layout. inflate creates the
 * view tree and passes it to bind. bind finds each view by id in a fixed order and gives up at the
 * first missing one with a NullPointerException that names it. The list sheet is an included
 * layout, so its root is found here and handed to ChoosePudoSheetBinding.bind, which checks the
 * sheet's own children the same way. The constructor is public, so a binding can also be put
 * together from views found elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.elmelix.meesthome.presentation.scene.fragment.location.MarkerPointView;
import com.elmelix.meestcreateparcel.R;

/**
 * Binding for fragment_choose_pudo (ChoosePudoFragment): the map, the search field, the centre
 * marker and the point list sheet.
 */
public final class ChoosePudoBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ProgressBar pbHorizontal;

  @NonNull
  public final ImageView ivUserLocation;

  @NonNull
  public final FrameLayout bottomSheet;

  /** The marker in the map's centre. */
  @NonNull
  public final MarkerPointView markerPoint;

  /** The list sheet. */
  @NonNull
  public final ChoosePudoSheetBinding parcelPrice;

  public ChoosePudoBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout mapContainer,
      @NonNull MapView mapView, @NonNull EditText searchField, @NonNull ProgressBar pbHorizontal,
      @NonNull ImageView ivUserLocation, @NonNull FrameLayout bottomSheet,
      @NonNull MarkerPointView markerPoint, @NonNull ChoosePudoSheetBinding parcelPrice) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
    this.searchField = searchField;
    this.pbHorizontal = pbHorizontal;
    this.ivUserLocation = ivUserLocation;
    this.bottomSheet = bottomSheet;
    this.markerPoint = markerPoint;
    this.parcelPrice = parcelPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePudoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent but not attached, so the parent supplies layout params; when
    // attachToParent is true, the addView call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_pudo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePudoBinding bind(@NonNull View rootView) {
    // Set before the block so that a failure on the very first lookup also reports the right id.
    int id = R.id.mapContainer;
    missingId: {
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) break missingId;
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) break missingId;
      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) break missingId;
      id = R.id.pbHorizontal;
      ProgressBar pbHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (pbHorizontal == null) break missingId;
      id = R.id.ivUserLocation;
      ImageView ivUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLocation == null) break missingId;
      id = R.id.bottomSheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) break missingId;
      id = R.id.markerPoint;
      MarkerPointView markerPoint = ViewBindings.findChildViewById(rootView, id);
      if (markerPoint == null) break missingId;
      id = R.id.parcelPrice;
      // Looked up as a plain View because it is only the sheet's root; the nested bind checks its
      // children.
      View parcelPrice = ViewBindings.findChildViewById(rootView, id);
      if (parcelPrice == null) break missingId;
      // If the sheet is missing a child, the nested bind throws and names that view before this
      // binding exists. The root must be a CoordinatorLayout, or the cast fails.
      return new ChoosePudoBinding((CoordinatorLayout) rootView, mapContainer, mapView, searchField,
          pbHorizontal, ivUserLocation, bottomSheet, markerPoint, ChoosePudoSheetBinding.bind(parcelPrice));
    }
    // Gets the full resource name for id, which is the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
