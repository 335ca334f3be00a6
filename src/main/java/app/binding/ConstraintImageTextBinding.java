/*
 * Holds a root ConstraintLayout, an icon and a text view for several layouts, and kind records
 * which layout was bound. An instance comes from one of the two constructors or from bind. bind
 * looks the two children up by id and requires the root itself to be a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageTextBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  /**
   * Fixes kind at 3 for callers using this signature.
   */
  public ConstraintImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView imageView, @NonNull TextView text, @NonNull ImageView imageViewTwo) {
    this.kind = 3;
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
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

  /**
   * General constructor: the caller supplies kind. getRoot reads kind, but the root it returns is
   * the same for every value.
   */
  public ConstraintImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  /** Binds the constraint_image_text layout (kind 0): its root, icon and text. */
  @NonNull
  public static ConstraintImageTextBinding bind(@NonNull View view) {
    ImageView icon = view.findViewById(com.elmelix.meesthome.R.id.icon);
    TextView text = view.findViewById(com.elmelix.meesthome.R.id.text);
    // If either lookup returns null, binding stops. The message names the layout, not the id of
    // the missing view.
    if (icon == null || text == null) {
      throw new NullPointerException("Missing required view in constraint_image_text");
    }
    // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
    return new ConstraintImageTextBinding((ConstraintLayout) view, icon, text, 0);
  }
}
