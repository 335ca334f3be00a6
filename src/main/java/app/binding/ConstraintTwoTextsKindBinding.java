/*
 * Holds two text views under a root ConstraintLayout, with kind recording the source layout. The
 * class has no lookup method, so callers construct it directly with views they have already found.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTwoTextsKindBinding implements ViewBinding {
  // Which of the layouts sharing this binding class was bound.
  public final int kind;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  /**
   * Stores whatever views and kind it receives, without checks, so callers must pass non-null
   * views as the annotations require.
   */
  public ConstraintTwoTextsKindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textA, @NonNull TextView textB, int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.textA = textA;
    this.textB = textB;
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
