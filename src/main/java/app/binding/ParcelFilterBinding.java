/*
 * Inflates the parcel filter activity layout and binds its back icon, apply and clear buttons,
 * distance and weight filters and three type filter buttons. inflate looks up the eight children
 * in nested checks from ivBack through weightFilter, so the first absent view decides the error.
 * The constructor stores the icon and both buttons under a generic name and under the screen's
 * name, and both names point at the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

import com.elmelix.meestcreateparcel.presentation.customView.distanceRangeView.FilterDistanceView;
import com.elmelix.meestcreateparcel.presentation.customView.filterButton.ParcelFilterButton;
import com.elmelix.meestcreateparcel.presentation.customView.weightFilterView.FilterWeightView;

public final class ParcelFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final FilterDistanceView distanceFilter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ParcelFilterButton typeFilterA;

  @NonNull
  public final ParcelFilterButton typeFilterB;

  @NonNull
  public final ParcelFilterButton typeFilterC;

  @NonNull
  public final FilterWeightView weightFilter;

  // The back icon and the two buttons under the names the filter screen uses.
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnApply;

  /**
   * The parameter order differs from the lookup order: apply, reset, distance, icon, then the type
   * filters and weight. Callers must follow this signature, not the order in which inflate finds
   * the views.
   */
  public ParcelFilterBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button applyButton,
      @NonNull Button resetButton, @NonNull FilterDistanceView distanceFilter,
      @NonNull ImageView icon, @NonNull ParcelFilterButton typeFilterA,
      @NonNull ParcelFilterButton typeFilterB, @NonNull ParcelFilterButton typeFilterC,
      @NonNull FilterWeightView weightFilter) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.resetButton = resetButton;
    this.distanceFilter = distanceFilter;
    this.icon = icon;
    this.typeFilterA = typeFilterA;
    this.typeFilterB = typeFilterB;
    this.typeFilterC = typeFilterC;
    this.weightFilter = weightFilter;
    // These are aliases, not copies: ivBack is the icon, btnClear is the reset button and btnApply
    // is the apply button.
    this.ivBack = icon;
    this.btnClear = resetButton;
    this.btnApply = applyButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Always inflates detached with a null parent, leaving attachment to the caller.
    View root = inflater.inflate(R.layout.activity_parcel_filter, null, false);
    // id tracks the lookup in progress, and each success reassigns it before the next check.
    int id = R.id.ivBack;
    ImageView ivBack = ViewBindings.findChildViewById(root, id);
    if (ivBack != null) {
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(root, id);
      if (btnApply != null) {
        id = R.id.btnClear;
        Button btnClear = ViewBindings.findChildViewById(root, id);
        if (btnClear != null) {
          id = R.id.distanceFilter;
          FilterDistanceView distanceFilter = ViewBindings.findChildViewById(root, id);
          if (distanceFilter != null) {
            id = R.id.typeFilterA;
            ParcelFilterButton typeFilterA = ViewBindings.findChildViewById(root, id);
            if (typeFilterA != null) {
              id = R.id.typeFilterB;
              ParcelFilterButton typeFilterB = ViewBindings.findChildViewById(root, id);
              if (typeFilterB != null) {
                id = R.id.typeFilterC;
                ParcelFilterButton typeFilterC = ViewBindings.findChildViewById(root, id);
                if (typeFilterC != null) {
                  id = R.id.weightFilter;
                  FilterWeightView weightFilter = ViewBindings.findChildViewById(root, id);
                  if (weightFilter != null) {
                    // Reached only when all eight lookups succeed. btnClear fills the resetButton
                    // slot.
                    return new ParcelFilterBinding((LinearLayoutCompat) root, btnApply, btnClear,
                        distanceFilter, ivBack, typeFilterA, typeFilterB, typeFilterC,
                        weightFilter);
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, with ivBack and btnApply present but btnClear absent, id is R.id.btnClear here,
    // and its resource name ends the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
