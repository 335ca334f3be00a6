package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.elmelix.meestcreateparcel.presentation.customView.distanceRangeView.FilterDistanceView;
import com.elmelix.meestcreateparcel.presentation.customView.filterButton.ParcelFilterButton;
import com.elmelix.meestcreateparcel.presentation.customView.weightFilterView.FilterWeightView;

/**
 * Binding for the parcel filter layout: apply and reset buttons, distance and weight filters, an
 * icon and three type filter buttons.
 */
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

  /**
   * The three ParcelFilterButton parameters share a type, so their order decides which field is A,
   * B or C.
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
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
