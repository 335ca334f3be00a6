/*
 * Wraps a LinearLayout root for several layouts, told apart by kind. bind gives kind 3, and two
 * constructors give kind 1 or a kind the caller chooses. inflate gives kind 4 for the middle-mile
 * tab. The three mutable view fields start out null on the bind and constructor paths, so code
 * reading them must know which path built the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestcreateparcel.R;

public final class LinearBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final LinearLayout rootView;

  public LinearBinding(@NonNull LinearLayout rootView) {
    this.kind = 3;
    this.rootView = rootView;
  }

  @NonNull
  public static LinearBinding bind(@NonNull View rootView) {
    // Does no child lookup, only the cast, so any LinearLayout binds, and any other view throws
    // ClassCastException.
    return new LinearBinding((LinearLayout) rootView);
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every kind shares the same root view.
    switch (kind) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        return rootView;
    }
  }

  public LinearBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView infoText, @NonNull TextView valueText) {
    this.kind = 1;
    this.rootView = rootView;
  }

  public LinearBinding(@NonNull LinearLayout rootView, @NonNull TextView infoText,
      @NonNull TextView valueText, int kind) {
    this.kind = kind;
    this.rootView = rootView;
  }

  // A middle-mile tab of the delivery options header (kind 4, item_middle_mile_tab); set only by
  // inflate below.
  public ImageView ivIcon;

  public TextView tvMileName;

  public TextView tvDaysRange;

  @NonNull
  public static LinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent so its layout params apply, but with attach set to false. Attaching
    // happens explicitly next, so parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_middle_mile_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id = R.id.ivIcon;
    ImageView ivIcon = ViewBindings.findChildViewById(root, id);
    if (ivIcon != null) {
      id = R.id.tvMileName;
      TextView tvMileName = ViewBindings.findChildViewById(root, id);
      if (tvMileName != null) {
        id = R.id.tvDaysRange;
        TextView tvDaysRange = ViewBindings.findChildViewById(root, id);
        if (tvDaysRange != null) {
          // Builds the binding with kind 4 through the general constructor. The three views found
          // are then assigned to the public fields.
          LinearBinding binding = new LinearBinding((LinearLayout) root, tvMileName, tvDaysRange, 4);
          binding.ivIcon = ivIcon;
          binding.tvMileName = tvMileName;
          binding.tvDaysRange = tvDaysRange;
          return binding;
        }
      }
    }
    // Reached after any failed lookup, with id still naming the missing view. When attachToParent
    // was true, the root is already in parent by this point.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
