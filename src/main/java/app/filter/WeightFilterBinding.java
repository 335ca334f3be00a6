/*
 * Hand-written view binding for five weight buttons: inflate attaches the layout to parent, then
 * looks up each button by id in nested checks. On failure it throws a NullPointerException naming
 * the first id that was not found. The root is the parent, and each button is reachable under
 * three names that all point to the same object.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;
import com.elmelix.meestcreateparcel.presentation.customView.filterButton.ParcelFilterButton;

/**
 * Binding for FilterWeightView (view_filter_weight, merged into the view): the five weight
 * buttons. FilterWeightView imports it under the name CreationProgressViewBinding.
 */
public final class WeightFilterBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ParcelFilterButton upToFive;

  @NonNull
  public final ParcelFilterButton upToTen;

  @NonNull
  public final ParcelFilterButton upToFifteen;

  @NonNull
  public final ParcelFilterButton upToThirty;

  @NonNull
  public final ParcelFilterButton moreThirty;

  // The same five buttons under the names the filter screen's callbacks use (first = up to five kg).
  @NonNull
  public final ParcelFilterButton firstButton, secondButton, thirdButton, fourthButton, fifthButton;

  /**
   * A third set of names for the same buttons, set in the constructor below.
   */
  @NonNull
  public final ParcelFilterButton firstWeightButton, secondWeightButton, thirdWeightButton,
      fourthWeightButton, fifthWeightButton;

  private WeightFilterBinding(@NonNull ViewGroup rootView, @NonNull ParcelFilterButton upToFive,
      @NonNull ParcelFilterButton upToTen, @NonNull ParcelFilterButton upToFifteen,
      @NonNull ParcelFilterButton upToThirty, @NonNull ParcelFilterButton moreThirty) {
    this.rootView = rootView;
    this.upToFive = upToFive;
    this.upToTen = upToTen;
    this.upToFifteen = upToFifteen;
    this.upToThirty = upToThirty;
    this.moreThirty = moreThirty;
    // Each chained assignment gives one button all three of its names.
    this.firstButton = this.firstWeightButton = upToFive;
    this.secondButton = this.secondWeightButton = upToTen;
    this.thirdButton = this.thirdWeightButton = upToFifteen;
    this.fourthButton = this.fourthWeightButton = upToThirty;
    this.fifthButton = this.fifthWeightButton = moreThirty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With a non-null root, this inflate overload attaches the layout to parent.
    inflater.inflate(R.layout.view_filter_weight, parent);
    // id is reassigned before each lookup, so after a null it still holds the failing id; if
    // upToFifteen is missing, the message names upToFifteen.
    int id = R.id.upToFive;
    ParcelFilterButton upToFive = ViewBindings.findChildViewById(parent, id);
    if (upToFive != null) {
      id = R.id.upToTen;
      ParcelFilterButton upToTen = ViewBindings.findChildViewById(parent, id);
      if (upToTen != null) {
        id = R.id.upToFifteen;
        ParcelFilterButton upToFifteen = ViewBindings.findChildViewById(parent, id);
        if (upToFifteen != null) {
          id = R.id.upToThirty;
          ParcelFilterButton upToThirty = ViewBindings.findChildViewById(parent, id);
          if (upToThirty != null) {
            id = R.id.moreThirty;
            ParcelFilterButton moreThirty = ViewBindings.findChildViewById(parent, id);
            if (moreThirty != null) {
              // Reached only when all five lookups found a view.
              return new WeightFilterBinding(parent, upToFive, upToTen, upToFifteen, upToThirty,
                  moreThirty);
            }
          }
        }
      }
    }
    // Reached from whichever check failed first.
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
