/*
 * Keeps direct references to the pick-up point details views so callers avoid repeated lookups.
 * inflate builds the layout and passes it to bind. bind finds the map, the back arrow and the
 * sheet under the CoordinatorLayout root, and wraps the sheet in its own PudoDetailsSheetBinding.
 * If any view is absent it throws with that view's resource name, so a binding only exists when
 * all of them are present.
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
import app.binding.PudoDetailsSheetBinding;
import com.elmelix.meestcreateparcel.R;
import com.google.android.gms.maps.MapView;

/**
 * Binding for the create-parcel pick-up point details screen (layout fragment_pudo_details): the
 * map, the back arrow and the details sheet ({@code bottomSheet} is the same sheet).
 */
public final class FragmentPudoDetailsBinding implements ViewBinding {
  /**
   * Private, unlike the other fields, so callers reach the root only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MapView map;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PudoDetailsSheetBinding sheet;

  @NonNull
  public final PudoDetailsSheetBinding bottomSheet;

  private FragmentPudoDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull MapView map,
      @NonNull ImageView ivBack, @NonNull PudoDetailsSheetBinding sheet) {
    this.rootView = rootView;
    this.map = map;
    this.ivBack = ivBack;
    this.sheet = sheet;
    this.bottomSheet = sheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPudoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching resolves the root's layout_ attributes against
    // parent while still returning the root itself. The addView below then attaches it when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pudo_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPudoDetailsBinding bind(@NonNull View root) {
    int id;
    // The labelled block lets every failed lookup jump to a single throw, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(root, id);
      if (map == null) {
        break missingId;
      }
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.sheet;
      View sheet = ViewBindings.findChildViewById(root, id);
      if (sheet == null) {
        break missingId;
      }
      // The sheet's own children are resolved by this call, so a missing child there throws before
      // this binding is created.
      PudoDetailsSheetBinding binding_sheet = PudoDetailsSheetBinding.bind(sheet);
      return new FragmentPudoDetailsBinding((CoordinatorLayout) root, map, ivBack, binding_sheet);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
