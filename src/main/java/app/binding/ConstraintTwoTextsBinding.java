package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root with two texts.
 */
public final class ConstraintTwoTextsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * The FrameLayout argument is accepted but not stored; getRoot returns the ConstraintLayout
   * passed last.
   */
  public ConstraintTwoTextsBinding(@NonNull FrameLayout frameLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
