/*
 * Hand-written view binding: inflate attaches the layout to parent, then looks up eight children
 * by id in a fixed order and casts them into fields. The first id that is not found stops it with
 * a NullPointerException naming that resource. The root is the parent itself, and the range
 * buttons are reachable under two sets of names that point to the same objects.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;
import com.elmelix.meestcreateparcel.presentation.customView.filterButton.ParcelFilterButton;

/**
 * Binding for FilterDistanceView (view_filter_distance, merged into the view): the distance text,
 * the seek bar, its end labels and the four range buttons. FilterDistanceView and its seek bar
 * listener import it under the name SelectableFieldBinding.
 */
public final class DistanceFilterBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView firstDistanceText;

  @NonNull
  public final TextView secondDistanceText;

  @NonNull
  public final ParcelFilterButton firstRangeButton, secondRangeButton, thirdRangeButton,
      fourthRangeButton;

  // The same range buttons under the names FilterDistanceView uses.
  @NonNull
  public final ParcelFilterButton firstButton, secondButton, thirdButton, fourthButton;

  private DistanceFilterBinding(@NonNull ViewGroup rootView, @NonNull TextView distanceText,
      @NonNull SeekBar seekBar, @NonNull TextView firstDistanceText,
      @NonNull TextView secondDistanceText, @NonNull ParcelFilterButton firstRangeButton,
      @NonNull ParcelFilterButton secondRangeButton, @NonNull ParcelFilterButton thirdRangeButton,
      @NonNull ParcelFilterButton fourthRangeButton) {
    this.rootView = rootView;
    this.distanceText = distanceText;
    this.seekBar = seekBar;
    this.firstDistanceText = firstDistanceText;
    this.secondDistanceText = secondDistanceText;
    // Chained assignment gives both names the same button instance, so either name reaches the
    // same view.
    this.firstRangeButton = this.firstButton = firstRangeButton;
    this.secondRangeButton = this.secondButton = secondRangeButton;
    this.thirdRangeButton = this.thirdButton = thirdRangeButton;
    this.fourthRangeButton = this.fourthButton = fourthRangeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DistanceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The layout is always attached, because a merge layout can only be inflated with attachToRoot
    // true; the attachToParent argument does not change the result.
    inflater.inflate(R.layout.view_filter_distance, parent, true);
    // This order must match the casts in the constructor call below; reordering one without the
    // other casts a view to the wrong type.
    int[] ids = {R.id.distanceText, R.id.seekBar, R.id.firstDistanceText, R.id.secondDistanceText,
        R.id.firstRangeButton, R.id.secondRangeButton, R.id.thirdRangeButton,
        R.id.fourthRangeButton};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Searches the parent's descendants, so a second inflate into the same parent would find the
      // first copy's views.
      views[i] = ViewBindings.findChildViewById(parent, ids[i]);
      if (views[i] == null) {
        // getResourceName gives the full package:type/entry name for the message.
        String missingId = parent.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Each cast throws ClassCastException if the layout declares a different view type under that
    // id.
    return new DistanceFilterBinding(parent, (TextView) views[0], (SeekBar) views[1],
        (TextView) views[2], (TextView) views[3], (ParcelFilterButton) views[4],
        (ParcelFilterButton) views[5], (ParcelFilterButton) views[6],
        (ParcelFilterButton) views[7]);
  }
}
