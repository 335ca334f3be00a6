/*
 * Holds a root ConstraintLayout with one icon and three text views, plus a kind number for the
 * layout they came from. The class has no lookup of its own, so callers build it through the
 * constructor with views they have already found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageThreeTextsBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  /**
   * Stores the views and kind as given, without checking them.
   */
  public ConstraintImageThreeTextsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView textA, @NonNull TextView textB,
      @NonNull TextView textC, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.icon = icon;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every kind shares the same root view.
    switch (kind) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
